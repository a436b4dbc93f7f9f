package com.zendelia.ruletgaja.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The countries a player can give as citizenship, read with Jackson.
 */
public class Countries {

    @JsonProperty("countries")
    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }
}
