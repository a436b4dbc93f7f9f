/*
 * Hosts the libGDX game as the Android entry activity and implements the game's CameraCallback, so
 * game code can reach platform features through one object. It covers the video player, payment,
 * login and registration activities, support contact intents, Firebase topics and analytics, and
 * photo capture. For photos, openGallery or openCamera starts an activity for a result.
 * onActivityResult then decodes the image, downsizes it and PNG-encodes it. It stores the bytes
 * and a Base64 copy in one of two slots chosen by UserDetailsScreen.photoId, and sets
 * UserDetailsScreen.photoProcessingInProgress. The game reads the slots through the getters and
 * resets them with clearImage.
 */
package com.zendelia.roulettegaja.android;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zendelia.roulettegaja.android.activity.LoginActivity;
import com.zendelia.roulettegaja.android.activity.RegisterActivity;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.camera.CameraCallback;
import com.zendelia.ruletgaja.json.PreparedPayment;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.model.notifications.RGNotification;
import com.zendelia.ruletgaja.util.CustomerSupport;
import com.zendelia.ruletgaja.util.NotificationsFIleUtil;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.UserDetailsScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication implements CameraCallback {

    /**
     * Fetched in onCreate; isNetworkAvailable fetches it again if it is still null.
     */
    private ConnectivityManager connectivityManager;
    private final String TAG = "RuletGaja";
	private RuletGajaMain game;
	/**
	 * Static, so other code can request a shutdown that takes effect on the next onResume.
	 * onCreate resets it to false so a fresh instance does not finish at once.
	 */
	public static boolean shouldExit;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Public so that notifications built elsewhere can target the channel registered in
	 * createNotificationChannel.
	 */
	public final static String CHANNEL_ID = "R_G_N_001";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shouldExit = false;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		config.useImmersiveMode = true;
		game = new RuletGajaMain();

		// Reset first so a value from an earlier launch never carries over. It is filled only from
		// a "view" extra, which must be a String or the cast throws.
		game.openView = null;
		if (getIntent().getExtras()!=null && getIntent().getExtras().get("view")!=null) {
			game.openView = (String)getIntent().getExtras().get("view");
		}

		game.setCameraCallback(this);
		// The code after the fixed activation prefix becomes the register URL. The match uses
		// contains, but substring cuts by the prefix length, so the prefix must sit at the start.
		// For example, prefix + "abc123" yields "abc123".
		if (getIntent().getAction()!=null && getIntent().getAction().contains("https://roulette.example/activation/")) {
			game.setRegisterUrl(getIntent().getAction().substring("https://roulette.example/activation/".length(), getIntent().getAction().length()));
		} else {
			game.setRegisterUrl(null);
		}
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// The game fields above must be set before initialize hands the game to libGDX. Gdx.app
		// exists only after this call, so all logging comes afterwards.
		initialize(game, config);

		Gdx.app.log(TAG, "ON CREATE ");

		createNotificationChannel();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// A notification tap delivers "title" and "body" extras. The notification is stored as
		// unread with the current time only when both are present.
		if (getIntent().getExtras()!=null){
			String title = getIntent().getExtras().getString("title");
			String content = getIntent().getExtras().getString("body");
			if (content!=null && title!=null) {
				RGNotification notification = new RGNotification();
				notification.setContent(content);
				notification.setRead(false);
				notification.setReceived(new Date().getTime());
				notification.setTitle(title);
				NotificationsFIleUtil.saveData(notification);
			}
		}

		// Runs after initialize because setUuid logs through Gdx.app. It also ensures the
		// analytics events have an id to send.
		setUuid();

	}

	/**
	 * A persisted id always wins. Only a null or empty stored value triggers reading ANDROID_ID
	 * and persisting it, so later calls return the same id.
	 */
	public void setUuid() {
		String androidId = PreferencesUtil.getUuid();
		Gdx.app.log(TAG, "persisted androidId=" + androidId);
		if (androidId==null || "".equalsIgnoreCase(androidId)) {
			androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Gdx.app.log(TAG, "androidId=" + androidId);
			PreferencesUtil.setUuid(androidId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Gdx.app.log(TAG, "SHOULD EXIT: " + shouldExit);
		// Finishes the activity and then ends the whole process.
		if (shouldExit) {
			finish();
			System.exit(0);
			Gdx.app.exit();
		}
	}

	private void createNotificationChannel() {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
			channel.setDescription(description);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Left empty, like stopMediaPlayer and unmutePlayer; video plays in the separately started
	 * player activity.
	 */
	@Override
	public void mutePlayer() {

	}

	@Override
	public void stopMediaPlayer() {

	}

	@Override
	public void startCameraView() {
		// Needs game.getUserData() and its selected roulette to be non-null. The HLS URL becomes
		// the intent data, and the location is passed as "address".
		stopMediaPlayer();
		Intent videoIntent = new Intent(this, PlayerActivity.class)
				.setData(Uri.parse(game.getUserData().getSelectedRoulette().getHls_video()))
				.putExtra("content_id", "gajarulet")
				.putExtra("content_type", 2)
				.putExtra("provider", "")
				.putExtra("address", game.getUserData().getSelectedRoulette().getLocation());
		startActivity(videoIntent);
	}

	@Override
	public void initMediaPlayer() {
		// Only calls isWiFiConnected and discards the result.
		isWiFiConnected();
	}

	@Override
	public void unmutePlayer() {

	}

	@Override
	public boolean isWiFiConnected() {
		// Returns true unconditionally, without querying the connectivity service.
		return true;
	}

	@Override
	public void setLandscapeRequestedOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void setPortraitRequestedOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean isPlayerVisible() {
		// Reads the player activity's static visibility flag.
		return PlayerActivity.visible;
	}

	@Override
	public void openPayments(PreparedPayment preparedPayment) {
		// The payment is nested in a Bundle, so the receiver must first read
		// "PREPARED_PAYMENT_BUNDLE" and then "PREPARED_PAYMENT" from it.
		Intent intent = new Intent(this, PaymentActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("PREPARED_PAYMENT", preparedPayment);
		intent.putExtra("PREPARED_PAYMENT_BUNDLE", extras);
		startActivity(intent);
	}

	@Override
	public void customerSupportAction(CustomerSupport action, String text) {
		// The checks are independent, but each compares against a distinct constant, so at most
		// one branch runs. A null action matches none. The text is used only for SMS and email.
		if (CustomerSupport.CALL.equals(action)) {
			startCall();
		}

		if (CustomerSupport.SMS.equals(action)) {
			sendSMS(text);
		}

		if (CustomerSupport.VIBER.equals(action)) {
			openViber();
		}

		if (CustomerSupport.EMAIL.equals(action)) {
			sendEmail(text);
		}

		if (CustomerSupport.OPEN_EMAIL_CLIENT.equals(action)) {
			openEmailClient();
		}
	}

	@Override
	public void setReceiveNotifications(boolean on) {
		// The on flag controls only the main promo topic. Every call subscribes to the test topic
		// whatever the flag.
		if (on) {
			FirebaseMessaging.getInstance().subscribeToTopic("RG_PROMO_MAIN");
		} else {
			FirebaseMessaging.getInstance().unsubscribeFromTopic("RG_PROMO_MAIN");
		}
		FirebaseMessaging.getInstance().subscribeToTopic("RG_PROMO_MAIN_TEST");
	}

	@Override
	public boolean netAvailable() {
		// The order matters: without an active network the check short-circuits and the blocking
		// name lookup is skipped.
		return isNetworkAvailable() && isInternetAvailable();
	}

	public boolean isNetworkAvailable() {
		try {
			if (connectivityManager == null) {
				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			}
			// Any exception, including a failed service lookup, is reported as no network.
			return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isInternetAvailable() {

		try {
			// Blocks until DNS answers. A resolved name gives true and UnknownHostException gives
			// false; other exceptions propagate to the caller.
			InetAddress ipAddr = InetAddress.getByName("www.google.com");
			return !ipAddr.equals("");
		} catch (UnknownHostException e) {
			Gdx.app.log(TAG, "Internet not reachable.");
			return false;
		}

	}

	private void openEmailClient() {
		// Opens the email app's main screen without composing a message, unlike sendEmail.
		Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, ""));
	}

	/**
	 * Request code for the CALL_PHONE prompt. When permission is missing, startCall only asks; the
	 * call is placed on a later invocation after it is granted.
	 */
	private final int MY_PERMISSIONS = 1232811130;


	public void startCall() {
		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.CALL_PHONE},
					MY_PERMISSIONS);

		} else {
			// ACTION_CALL dials immediately rather than showing the dialer, which is why
			// CALL_PHONE is checked first.
			Intent intent = new Intent(Intent.ACTION_CALL)
					.setData(Uri.parse("tel:" + UserData.supportPhone));
			startActivity(intent);
		}
	}

	public void sendSMS(String text) {
		// The "sms_body" extra pre-fills the message to the support number.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + UserData.supportPhone));
		smsIntent.putExtra("sms_body", text);
		startActivity(smsIntent);
	}

	public void openViber() {
		Uri uri = Uri.parse("tel:" + UserData.supportPhone);
		Intent viberIntent = new Intent(Intent.ACTION_VIEW);
		// Targets an explicit component of one third-party app. If that app is not installed,
		// startActivity throws and nothing here catches it.
		viberIntent.setClassName("com.viber.voip", "com.viber.voip.WelcomeActivity");
		viberIntent.setData(uri);
		startActivity(viberIntent);
	}

	public void sendEmail(String text) {
		Intent emailSender = new Intent(android.content.Intent.ACTION_SENDTO);
		// Both branches use the same address. Only the subject differs: the username is appended
		// with no separator when a user is present and not in test mode.
		if (RuletGajaMain.TEST || game.getUserData() == null) {
			emailSender.setData(Uri.parse("mailto:" + UserData.supportEmail));
			emailSender.putExtra(Intent.EXTRA_SUBJECT, MultilanguageSupport.getInstance().getValue("support.subject"));
		} else {
			emailSender.setData(Uri.parse("mailto:" + UserData.supportEmail));
			emailSender.putExtra(Intent.EXTRA_SUBJECT, MultilanguageSupport.getInstance().getValue("support.subject") + game.getUserData().getUsername());
		}
		try {
			// The chooser lets the user pick a mail app. With none installed, a short toast
			// replaces the exception.
			startActivity(Intent.createChooser(emailSender, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(AndroidLauncher.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Request code matched in onActivityResult for gallery picks.
	 */
	private int RESULT_LOAD_IMAGE = 789558966;

	@Override
	public void openGallery() {
		try {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
		} catch (Exception e) {
			Gdx.app.log(TAG, e.toString());
		}
	}

	/**
	 * Base64 form of the first photo slot (photoId 0), filled in onActivityResult.
	 */
	private String image = null;

	@Override
	public String getImage() {
		return this.image;
	}

	/**
	 * Base64 form of the second photo slot, used for any non-zero photoId.
	 */
	private String image1 = null;

	@Override
	public String getImage1() {
		return this.image1;
	}

	@Override
	public void clearImage() {
		this.image = null;
		this.image1 = null;
	}

	private int CAMERA_REQUEST = 645352432;
	String currentPhotoPath;

	@Override
	public void openCamera() {
		try {
			// Cleared so a failed file creation cannot reuse an earlier photo file.
			photoFile = null;
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				photoFile = createImageFile();
			} catch (IOException e) {
				Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
			// With EXTRA_OUTPUT the camera writes into this file. onActivityResult then reads it
			// back through photoFile rather than through the returned intent.
			if (photoFile != null) {
				// The authority string must equal the FileProvider authority used in
				// onActivityResult and declared for the app.
				Uri photoURI = FileProvider.getUriForFile(this,
						"com.roulettegaja.android.fileprovider",
						photoFile);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);
			} else {
				Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			try {
				Gdx.app.log(TAG, e.toString());
			} catch (Exception e1) {
				Gdx.app.log(TAG, e1.toString());
			}
		}
	}

	File photoFile = null;

	/**
	 * createTempFile inserts generated characters between the "roulette_<timestamp>_" prefix and
	 * ".png", so names stay unique. The file lives in the app's external pictures directory.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "roulette_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".png",         /* suffix */
				storageDir      /* directory */
		);

		// Recorded for reference; the result handling uses photoFile instead.
		currentPhotoPath = image.getAbsolutePath();
		return image;
	}

	@Override
	public void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Starts login in a cleared task, so this activity and the running game are removed from
		// the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void openRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}

	/**
	 * Raw PNG bytes parallel to image and image1, stored in the same slot by the same photoId
	 * rule.
	 */
	private byte[] imageBytes = null;
	private byte[] imageBytes1 = null;
	@Override
	public byte[] getImageBytes() {
		return this.imageBytes;
	}

	@Override
	public byte[] getImageBytes1() {
		return this.imageBytes1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick arrives with a result other than RESULT_OK and is ignored.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
			Gdx.app.log(TAG, "Image selected");
			try {
				Uri imageUri = data.getData();
				final InputStream imageStream = getContentResolver().openInputStream(imageUri);
				// decodeStream returns null for unreadable data. The size log below then throws,
				// which the catch turns into a toast.
				final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
				imageStream.close();
				Gdx.app.log(TAG, "selectedImage = " + selectedImage.getWidth() + " " + selectedImage.getByteCount());

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				Bitmap resizedImage = resizePhoto(selectedImage);
				// Lossless PNG ignores the quality value. The encoded bytes are what the slots
				// receive.
				resizedImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
				Gdx.app.log(TAG, "resized = " + resizedImage.getWidth() + " " + resizedImage.getByteCount());

				// photoId, set by the details screen, picks the slot: 0 fills image and
				// imageBytes, any other value fills image1 and imageBytes1.
				if (UserDetailsScreen.photoId == 0) {
					imageBytes = byteArrayOutputStream.toByteArray();
					image = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
				} else {
					imageBytes1 = byteArrayOutputStream.toByteArray();
					image1 = Base64.encodeToString(imageBytes1, Base64.NO_WRAP);
				}
				// The screen may have shown the other slot's photo and cleared the flag while the
				// gallery was open, so it is raised again for this one.
				UserDetailsScreen.photoProcessingInProgress = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
		}
		// Depends on photoFile from openCamera. If it is null, the provider lookup fails and the
		// catch shows the toast.
		if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
			try {
				Uri photoURI = FileProvider.getUriForFile(this,
						"com.roulettegaja.android.fileprovider",
						photoFile);
				final InputStream imageStream = getContentResolver().openInputStream(photoURI);
				final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
				imageStream.close();
				Gdx.app.log(TAG, "selectedImage = " + selectedImage.getWidth() + " " + selectedImage.getByteCount());

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				Bitmap resizedImage = resizePhoto(selectedImage);
				resizedImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
				Gdx.app.log(TAG, "resized = " + resizedImage.getWidth() + " " + resizedImage.getByteCount());

				if (UserDetailsScreen.photoId == 0) {
					imageBytes = byteArrayOutputStream.toByteArray();
					image = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
				} else {
					imageBytes1 = byteArrayOutputStream.toByteArray();
					image1 = Base64.encodeToString(imageBytes1, Base64.NO_WRAP);
				}
				// Raised after the slot is written, so the screen sees the new photo once it
				// reacts to the flag.
				UserDetailsScreen.photoProcessingInProgress = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Only widths over 2048 are scaled. The height keeps the aspect ratio with integer division,
	 * so a 4096x3072 photo becomes 2048x1536 while 2048 or narrower is returned as is. Null passes
	 * through unchanged.
	 */
	private Bitmap resizePhoto(Bitmap selectedImage) {
		if (selectedImage != null && selectedImage.getWidth() > 2048) {
			int width = selectedImage.getWidth();
			int height = selectedImage.getHeight();
			int factorRatio = 2048;
			int widthRatio = factorRatio;
			int heightRatio = height * factorRatio / width;
			return Bitmap.createScaledBitmap(selectedImage, widthRatio, heightRatio, true);
		}
		return selectedImage;
	}

	@Override
	public void sendBasicEvent(String eventName) {
		// Each call builds its own formatter, so the time is local device time in day-first order.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String time = dateFormat.format(date);
		Bundle bundle = new Bundle();
		// The id persisted by setUuid, so every event from this install carries the same user_id.
		bundle.putString("user_id", PreferencesUtil.getUuid());
		bundle.putString("time_of_click", time);
		mFirebaseAnalytics.logEvent(eventName, bundle);
	}

	@Override
	public void sendMenuEvent(String eventName, String name) {
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String time = dateFormat.format(date);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", PreferencesUtil.getUuid());
		bundle.putString("time_of_click", time);
		// Adds the clicked menu entry's name to the two common fields.
		bundle.putString("menu_item_name", name);
		mFirebaseAnalytics.logEvent(eventName, bundle);
	}

	@Override
	public void sendParametrizedEvent(String eventName, Map<String, String> customParameters) {
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String time = dateFormat.format(date);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", PreferencesUtil.getUuid());
		bundle.putString("time_of_click", time);
		// Custom entries are added after the common fields. A key named "user_id" or
		// "time_of_click" therefore replaces the default value.
		for (Map.Entry<String, String> entry : customParameters.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		mFirebaseAnalytics.logEvent(eventName, bundle);
	}
}
