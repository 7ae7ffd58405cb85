/*
 * Runs a five-page intro pager with a row of dot indicators and a button that moves one page
 * forward per press. While the last page is selected, onPageScrolled stores end=5 in the pref
 * preferences and sets finishCount to 5, so a button press there starts MainActivity and finishes.
 * On later launches the stored 5 sends the user straight to MainActivity. Back presses are
 * ignored.
 */
package com.syviza.typography;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {

    private ViewPager pager;
    private LinearLayout dotsLayout;
    private Button skipButton;
    private SharedPreferences prefs;
    /**
     * Counts toward the threshold of 5 that lets the button leave the intro; onPageScrolled sets
     * it to 5 directly once the last page is selected.
     */
    private int finishCount;

    private LayoutInflater inflater;
    private Typeface typeface;
    private View pageView;

    /**
     * One dot per page; the count 5 is also written into createDots and onPageScrolled, so it must
     * stay equal to the length of pageLayouts.
     */
    private TextView[] dots = new TextView[5];
    private int[] pageLayouts = {
            R.layout.page1,
            R.layout.page2,
            R.layout.page3,
            R.layout.page4,
            R.layout.page5
    };

    /**
     * Page index last reported by onPageScrolled; it is still 0 when createDots runs, so the first
     * dot starts highlighted.
     */
    private int scrollPosition;
    /**
     * Updated by onPageSelected; the button reads it to pick the next page.
     */
    private int selectedPage = 0;

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the intro pages
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        // A missing key reads as 0, which means the intro has not been finished.
        int end = prefs.getInt("end", 0);

        // The stored value 5 means the intro was finished before. MainActivity is started and
        // this activity finishes, though it still sets up the pager below.
        if (end == 5) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        pager = (ViewPager) findViewById(R.id.viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.liner1);
        skipButton = (Button) findViewById(R.id.btnSkip);

        typeface = Typeface.createFromAsset(getAssets(), "font/iran2.ttf");
        skipButton.setTypeface(typeface);


        // click event for screen swipe
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page this asks for index 5, which the pager clamps to the last page,
                // so the press stays there.
                pager.setCurrentItem(selectedPage + 1);
                // On the last page the button text changes and the count goes up; with the 5 set
                // in onPageScrolled, the check below then passes.
                if (selectedPage == 4) {
                    skipButton.setText("بزن بریم");
                    finishCount += 1;
                }
                // isFinishing prevents a second start of MainActivity after finish has already
                // been called, as in the stored-flag branch above.
                if (finishCount >= 5 && !isFinishing()) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        SlideingPage slideingPage = new SlideingPage();
        createDots();
        pager.setAdapter(slideingPage);

        //page swipe listener
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset,
                                       int positionOffsetPixels) {

                scrollPosition = pos;

                // While the last page is selected, every scroll callback writes end=5 again; apply
                // saves it asynchronously.
                if (selectedPage == 4) {
                    skipButton.setText("بزن بریم");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("end", 5);
                    finishCount = 5;
                    editor.apply();
                }

                // highlight the dot of the current page
                for (int i = 0; i < 5; i++) {
                    int color;
                    if (pos == i) {
                        color = Color.rgb(128, 49, 49);
                        dots[i].setTextColor(color);
                    } else {
                        color = Color.WHITE;
                        dots[i].setTextColor(color);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    /**
     * Adds five bullet TextViews to the dots row, cyan at scrollPosition and white elsewhere;
     * onPageScrolled recolors them later.
     */
    private void createDots() {
        for (int i = 0; i < 5; i++) {
            dots[i] = new TextView(this);
            dots[i].setText("•");
            dots[i].setTextSize(26);

            // coloring the current dot
            if (i == scrollPosition) {
                dots[i].setTextColor(Color.CYAN);
            } else {
                dots[i].setTextColor(Color.WHITE);
            }
            dotsLayout.addView(dots[i]);
        }

    }

    /**
     * Inflates each intro page from pageLayouts by position and adds it to the container; the page
     * view is its own key, so isViewFromObject compares by identity.
     */
    private class SlideingPage extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = LayoutInflater.from(SplashActivity.this);
            pageView = inflater.inflate(pageLayouts[position], container, false);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            View page = (View) view;
            container.removeView(page);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageLayouts.length;
        }
    }


}
