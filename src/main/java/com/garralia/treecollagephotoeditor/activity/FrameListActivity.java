/*
 * Shows the layout thumbnails in framelist2 as a grid. A tap stores the choice in static fields
 * and then starts ImageEditingMain, which reads those fields rather than intent extras. The grid
 * position becomes FrameId unchanged, so the order of framelist2 must match the order the editor
 * expects.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.adapter.framelist_FirstAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher screen: a grid of the collage layouts. A tap chooses the layout (FrameGroupId 2,
 * FrameId = its position) and opens the collage editor, which reads both statics.
 */
public class FrameListActivity extends AppCompatActivity {

    /**
     * Set to 2 on each tap here, and read by the editor together with FrameId.
     */
    public static int FrameGroupId;
    /**
     * Index into framelist2, 0 to 19 for its twenty entries; being static, it keeps the last
     * choice after the editor closes.
     */
    public static int FrameId;
    // Layout thumbnails in FrameId order, the order ImageEditingMain.setFrameFragment maps to fragments.
    public static ArrayList<Integer> framelist2 = new ArrayList<Integer>(Arrays.asList(
            R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_4_7,
            R.drawable.frame_5_1, R.drawable.frame_5_2, R.drawable.frame_5_3, R.drawable.frame_5_4,
            R.drawable.frame_5_5, R.drawable.frame_5_6, R.drawable.frame_5_7,
            R.drawable.frame_6_1, R.drawable.frame_6_2, R.drawable.frame_6_3,
            R.drawable.frame_8_1));
    public static ArrayList<Integer> framelist3 = new ArrayList<Integer>();
    public static ArrayList<Integer> framelist8 = new ArrayList<Integer>();
    public static ArrayList<String> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        GridView gridFrames = (GridView) findViewById(R.id.gridFrames);
        gridFrames.setAdapter(new framelist_FirstAdapter(this, framelist2));
        gridFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both fields are written before startActivity so the editor finds this choice
                // when it is created.
                FrameGroupId = 2;
                // i is the grid position, which is also the index in framelist2: the third
                // thumbnail, frame_4_1, gives FrameId 2.
                FrameId = i;
                startActivity(new Intent(FrameListActivity.this, ImageEditingMain.class));
            }
        });
    }
}
