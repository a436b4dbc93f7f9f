/*
 * Holds the player's profile as Jackson maps it from snake_case keys such as phone_number and
 * admin_active. The id and the admin flag are boxed, so a missing key leaves null, which callers
 * must handle before unboxing.
 */
package com.zendelia.ruletgaja.json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The player's profile, read with Jackson; the keys are those updateUserDetails sends back.
 */
public class UserDetailsDTO {

    @JsonProperty("id")
    private Long id;
    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("lastname")
    private String lastname;
    @JsonProperty("email")
    private String email;
    @JsonProperty("address")
    private String address;
    @JsonProperty("city")
    private String city;
    @JsonProperty("birthdate")
    private String birthdate;
    @JsonProperty("citizenship")
    private String citizenship;
    @JsonProperty("phone_number")
    private String phoneNumber;
    /**
     * Boolean rather than boolean: null means the answer did not carry the flag, as distinct from
     * false.
     */
    @JsonProperty("admin_active")
    private Boolean adminActive;

    public Long getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Boolean getAdminActive() {
        return adminActive;
    }
}
