/*
 * Shows a four-page help sequence, with one image and one text per page, stepped through by Next
 * and Back buttons that share one click handler. helpPage is the only state: each click moves it
 * by one and the switch redraws the page. Stepping past either end opens HomeActivity and finishes
 * this screen.
 */
package com.api.tawan.gamethepayback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.tawan.gamethepayback.R;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Page index, 0 to 3 while a page is shown; it reaches -1 or 4 only when the user is leaving
     * the sequence.
     */
    int helpPage = 0 ;
    ImageView imageViewHelp ;
    ImageButton btnNext,btnBack ;
    TextView textViewHelp  ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    private void init() {
        imageViewHelp = findViewById(R.id.image_help);
        btnNext = findViewById(R.id.btn_next);
        btnBack = findViewById(R.id.btn_back);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        textViewHelp = findViewById(R.id.textView_help);

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == btnNext.getId() || view.getId() == btnBack.getId() ){
            if(view.getId() == btnNext.getId() )     //check button Next or Back show
                helpPage++ ;
            else
                helpPage-- ;
            // Both arrows are reset first so that the home icon set on the first or last page does
            // not stay when moving to a middle page.
            btnBack.setImageResource(R.drawable.ic_left);
            btnNext.setImageResource(R.drawable.ic_right);
            switch (helpPage) {
                case 0:
                    imageViewHelp.setImageResource(R.drawable.help1);
                    textViewHelp.setText(R.string.help1);
                    btnBack.setImageResource(R.drawable.ic_home);
                    break;
                case 1:
                    imageViewHelp.setImageResource(R.drawable.help2);
                    textViewHelp.setText(R.string.help2);
                    break;
                case 2:
                    imageViewHelp.setImageResource(R.drawable.help3);
                    textViewHelp.setText(R.string.help3);
                    break;
                case 3:
                    imageViewHelp.setImageResource(R.drawable.help4);
                    textViewHelp.setText(R.string.help4);
                    btnNext.setImageResource(R.drawable.ic_home);
                    break;
                // Reached at -1 (Back on page 0) or 4 (Next on page 3), the two cases where that
                // button showed the home icon.
                default:
                    startActivity(new Intent(this,HomeActivity.class));
                    finish();
                    break ;
            }
        }
    }
    /**
     * Back starts a new HomeActivity instead of returning to a previous screen, because
     * HomeActivity finishes itself when it opens help.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,HomeActivity.class));
        finish();
    }

}
