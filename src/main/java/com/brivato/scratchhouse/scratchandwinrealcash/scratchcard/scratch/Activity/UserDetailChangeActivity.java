/*
 * Lets the user edit the stored profile: name, mobile number, email and a photo picked from the
 * gallery. onCreate shows the ads and a banner, then fills the fields from PrefMethods. Tapping
 * the photo opens the gallery with request code 1, and onActivityResult puts the decoded pick into
 * profile_image. Between picking and saving, the chosen photo is held only in that view. Save
 * reads the bitmap back out of the view, Base64-encodes it, writes all four values through
 * PrefMethods.editor and returns to the previous screen.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifImageView;

public class UserDetailChangeActivity extends AppCompatActivity {
    CircleImageView profile_image;
    EditText name, mobmun, email;
    /**
     * Filled only when Save is pressed, not kept in sync while typing.
     */
    String user_name, user_mob, user_email;
    TextView btnsave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_user_detail_change_activity);
        // The interstitial is requested first and then shown during creation.
        AllAdsKeyPlace.LoadInterstitialAds(UserDetailChangeActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(UserDetailChangeActivity.this);

        RelativeLayout adContainerView = findViewById(R.id.ad_view);
        TemplateView templateView = findViewById(R.id.my_template);

        CommonAds commonAds = new CommonAds();
        commonAds.NativeBannerAdd120(UserDetailChangeActivity.this, adContainerView, templateView);

        PrefMethods.toolbar(UserDetailChangeActivity.this, getResources().getString(R.string.changeUser), true);

        btnsave = findViewById(R.id.btnsave);
        profile_image = findViewById(R.id.profile_image);
        name = findViewById(R.id.name);
        mobmun = findViewById(R.id.mobnum);
        email = findViewById(R.id.email);

        // With no stored photo, the view keeps its layout image, which is then what Save encodes.
        if (PrefMethods.getPhoto() != null) {

            profile_image.setImageBitmap(PrefMethods.getPhoto());
        }


        GifImageView quereka_banner = findViewById(R.id.quereka_banner);
        // Loads the Banner_Card1 URL that SplashActivity stored from the settings response.
        Glide.with(getApplicationContext())
                .load(SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card1))
                .into(quereka_banner);

        quereka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllAdsKeyPlace.intentQuereka(UserDetailChangeActivity.this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));

            }
        });

        name.setText(PrefMethods.getName());
        mobmun.setText(PrefMethods.getNumber());
        email.setText(PrefMethods.getEmail());

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefMethods.musicPlayer(R.raw.click);
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 matches the case 1 branch of onActivityResult.
                startActivityForResult(galleryIntent, 1);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the view to hold a BitmapDrawable, which setImageBitmap
                // provides.
                Bitmap image = ((BitmapDrawable) profile_image.getDrawable()).getBitmap();

                user_name = name.getText().toString();
                user_email = email.getText().toString();
                user_mob = mobmun.getText().toString();

                // Email is the only required field. Name and mobile are saved even when empty.
                if (!user_email.equals("") && !user_email.equals(null)) {
                    PrefMethods.editor("photo", encodeTobase64(image));
                    PrefMethods.editor("name", user_name);
                    PrefMethods.editor("mobile", user_mob);
                    PrefMethods.editor("email", user_email);

                    // Returns to the previous screen only after all four values are written.
                    onBackPressed();
                } else {

                    email.setError("Please Enter Email Id");
                }
            }
        });
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT wraps the output
     * in lines of 76 characters.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 are handled the same way: a non-OK result, such as a cancelled pick,
        // leaves the current photo in place.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    profile_image.setImageBitmap(decodePhoto(data.getData()));
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    profile_image.setImageBitmap(decodePhoto(data.getData()));
                }
                break;
        }
    }

    /**
     * Decodes the picked photo sampled down to at most 512 pixels a side, so a full camera photo
     * neither overflows the view nor swells the saved preferences. Null if it can't be read.
     */
    private Bitmap decodePhoto(Uri uri) {
        // The first pass fills only outWidth and outHeight without allocating pixels. The stream
        // is then reopened because that pass has consumed it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits in 512 px. For a 4000×3000 photo:
        // 4000, then 2000, then 1000, then 500, which stops at 8 and gives 500×375. If bounds
        // could not be read, the sizes are 0 and the loop is skipped.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 512) {
            options.inSampleSize *= 2;
        }
        // Decodes for real with the chosen sample size. Doubling keeps the value a power of two,
        // which the decoder uses exactly.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
