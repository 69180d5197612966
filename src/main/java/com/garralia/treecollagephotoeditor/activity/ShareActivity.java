/*
 * Shows the saved collage from the path in ImageEditingMain.url_shareImage. The share button sends
 * that same file through the system chooser as a JPEG stream. That path must be set before this
 * activity starts.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.garralia.treecollagephotoeditor.R;

import java.io.File;

/**
 * Shows the collage just saved (ImageEditingMain.url_shareImage) and shares it on request.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ImageEditingMain.loadImage(this, ImageEditingMain.url_shareImage, (ImageView) findViewById(R.id.ivShareImage));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Uri.fromFile builds a file URI for the same path the preview loaded, so the
                // image shared is the one on screen.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingMain.url_shareImage)));
                startActivity(Intent.createChooser(share, getString(R.string.label_share)));
            }
        });
    }
}
