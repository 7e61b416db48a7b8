/*
 * Shows one help image under a matching title, picked by the "image_res_index" intent extra, which
 * defaults to 0.
 */
package com.hpplay.happycast;

import android.content.Intent;
import android.os.Bundle;

public class QuestionActivity extends BaseActivity {
    /**
     * Order must match the frequently_table_name string array, since one index selects both, e.g.
     * index 2 gives the third image and the third title.
     */
    private static int[] imageResIds = new int[]{
            R.drawable.selfpage_help_question_1,
            R.drawable.selfpage_help_question_2,
            R.drawable.selfpage_help_question_3,
            R.drawable.selfpage_help_question_4,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initTitleBar();
        Intent intent = getIntent();
        int index = intent.getIntExtra("image_res_index", 0);
        // An index outside 0..3 leaves both the title and the image unset.
        if (0 <= index && index < imageResIds.length) {
            String[] tittles = getResources().getStringArray(R.array.frequently_table_name);
            setTitleText(tittles[index]);
            findViewById(R.id.activity_question_image).setBackgroundResource(imageResIds[index]);
        }
    }
}
