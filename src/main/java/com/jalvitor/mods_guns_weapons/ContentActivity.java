package com.jalvitor.mods_guns_weapons;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the content of the level that SplashActivity's continue button hands on in the extra
 * "smqef660pyf83": that level's picture, from the same asset that SplashActivity shows.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String imageCode = getIntent().getStringExtra("smqef660pyf83");
        ImageView imageView = findViewById(R.id.content_image);
        imageView.setImageBitmap(SplashActivity.loadAssetBitmap(this, "main/kpv6lcw7yltw54rlj2" + imageCode + ".jpg"));
    }
}
