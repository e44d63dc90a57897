/*
 * Hosts the home screen: on creation it loads and shows an interstitial, sets the toolbar title,
 * starts a flip animation on the coin view and places a HomeFragment into content_frame. The
 * toolbar's points label is rewritten from PrefMethods each time the activity resumes.
 * setPointsText lets other code refresh the label on demand and shows "0" when the stored value is
 * empty. Leaving with back plays a slide-to-the-right transition.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments.HomeFragment;

public class OnlyScratchActivity extends AppCompatActivity {
    static final float END_SCALE=0.7f;
    public RelativeLayout contentView;
    /**
     * Holds this same instance, assigned in onCreate, so code holding the activity can reach it
     * through a public field.
     */
    public OnlyScratchActivity activity;
    private DrawerLayout drawer;
    private TextView points_textView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_scratch);
        activity=this;
        // Load comes before the show call, the same order the other ad-showing activities here
        // use.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // If the action bar or a toolbar child is missing, the exception is only logged, and
        // points_textView may stay null; setPointsText guards against that case.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView toolbar_Title=toolbar.findViewById(R.id.toolbarText);
            toolbar_Title.setText(getResources().getString(R.string.app_name));
            points_textView=toolbar.findViewById(R.id.points_text_in_toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View contenttv = findViewById(R.id.ivcoin);
        // The flip animation is started on the coin view, despite the variable's fade-in name.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        contenttv.startAnimation(myFadeInAnimation);

        contentView=findViewById(R.id.contentView);
        drawer=findViewById(R.id.drawer_layout);
        FragmentManager fm = getSupportFragmentManager();
        // Added on the first creation only; a recreated activity gets its fragments back from the
        // saved state.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.content_frame, HomeFragment.newInstance()).commit();
        }

    }

    @Override
    public void onBackPressed() {
        // The transition override comes after super so the closing activity slides out to the
        // right instead of using the default animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Integer.parseInt throws NumberFormatException if the stored temp value is empty or not a
        // number, so resuming requires a numeric value here.
        int tempPoints=Integer.parseInt(PrefMethods.getTempPoint());
        // Writes the stored points as they are, without the empty-to-"0" substitution that
        // setPointsText applies.
        points_textView.setText(""+PrefMethods.getPoints());

    }
    /**
     * Does nothing until the toolbar label has been found in onCreate.
     */
    public void setPointsText()
    {
        if(points_textView!=null)
        {
            String totalPoints=PrefMethods.getPoints();
            // An empty stored value is shown as "0", so an account with no saved points reads "0"
            // rather than blank.
            if(totalPoints.equalsIgnoreCase(""))
            {
                totalPoints="0";
            }
            points_textView.setText(totalPoints);
        }
    }

}
