/*
 * Hosts four tab fragments in one container and switches between them from the bottom bar. Each
 * tab position maps to one fragment field and to a tag from "0" to "3". onCreate uses those tags
 * to reconnect the fields to fragments the manager restored. showFragment creates a tab's fragment
 * on first use, hides every fragment created so far and shows the chosen one, so hidden fragments
 * stay alive and keep their state instead of being replaced.
 */
package com.talviren.ttzc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.talviren.ttzc.R;
import com.talviren.ttzc.fragment.ClassicNameFragment;
import com.talviren.ttzc.fragment.EnglishNameFragment;
import com.talviren.ttzc.fragment.RepeatNameFragment;
import com.talviren.ttzc.fragment.SelectedNameFragment;

/**
 * 主界面，用来拿取各个fragment的视图
 */

public class MainActivity extends AppCompatActivity {

    private FrameLayout contentLayout;
    private BottomBarLayout bottomBar;

    /**
     * Each of these stays null until its tab is first shown or a restored fragment is found under
     * its tag; hideFragments skips the null ones.
     */
    ClassicNameFragment homeFragment;
    EnglishNameFragment englishNameFragment;
    SelectedNameFragment selectedNameFragment;
    RepeatNameFragment repeatNameFragment;


    /**
     * Set by selectTab on every switch; it is not saved across recreation, and onCreate starts
     * again at tab 0.
     */
    int currentIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_main);

        initViews();
        if (savedInstanceState != null) {
            // The fragment manager restores the tabs' fragments itself, so the fields point at
            // those rather than adding new ones on top of them.
            FragmentManager fmanager = getSupportFragmentManager();
            homeFragment = (ClassicNameFragment) fmanager.findFragmentByTag("0");
            englishNameFragment = (EnglishNameFragment) fmanager.findFragmentByTag("1");
            selectedNameFragment = (SelectedNameFragment) fmanager.findFragmentByTag("2");
            repeatNameFragment = (RepeatNameFragment) fmanager.findFragmentByTag("3");
        }
        // Always opens tab 0 after creation, including after a restore, so the tab that was
        // visible before is not reselected here.
        selectHome();
    }

    private void initViews() {
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        bottomBar = (BottomBarLayout) findViewById(R.id.bbl);
        setupBottomBar();
    }

    public void selectHome() {
        selectTab(0);
    }

    /**
     * 设置底部标签栏
     */
    private void setupBottomBar() {
        // Only the new position is passed on; the previous one is not needed because hideFragments
        // hides every created fragment anyway.
        bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                selectTab(currentPosition);
            }
        });
    }

    /**
     * 选中Tab
     */
    private void selectTab(int currentPosition) {
        currentIndex = currentPosition;
        showFragment(currentPosition);
    }

    /**
     * 显示当前的fragment
     *
     * @param position Fragment位置
     */
    private void showFragment(int position) {
        // Positions other than 0 to 3 match no branch, so the transaction is begun but never
        // committed and nothing changes on screen.
        FragmentManager fmanager  = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        if (position == 0) {
            if (homeFragment == null) {
                homeFragment = new ClassicNameFragment();
                // The tag must match the one looked up in onCreate, otherwise a restored fragment
                // would not be found and a second copy would be added.
                transaction.add(R.id.fl_content, homeFragment, "0");
            }
            // Hiding runs after the add, so the new fragment is hidden along with the rest, and
            // the show that follows in the same transaction leaves only the chosen one visible.
            // Example: switching from tab 0 to tab 2 for the first time adds "2", hides "0" and
            // "2", then shows "2".
            hideFragments(transaction);
            transaction.show(homeFragment);
            transaction.commit();

        } else if (position == 1) {
            if (englishNameFragment == null) {
                englishNameFragment = new EnglishNameFragment();
                transaction.add(R.id.fl_content, englishNameFragment, "1");
            }
            hideFragments(transaction);
            transaction.show(englishNameFragment);
            transaction.commit();

        } else if (position == 2) {
            if (selectedNameFragment == null) {
                selectedNameFragment = new SelectedNameFragment();
                transaction.add(R.id.fl_content, selectedNameFragment, "2");
            }
            hideFragments(transaction);
            transaction.show(selectedNameFragment);
            transaction.commit();

        } else if (position == 3) {
            if (repeatNameFragment == null) {
                repeatNameFragment = new RepeatNameFragment();
                transaction.add(R.id.fl_content, repeatNameFragment, "3");
            }
            hideFragments(transaction);
            transaction.show(repeatNameFragment);
            transaction.commit();
        }
    }

    /**
     * 隐藏全部的fragment
     *
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides every fragment created so far, including the one about to be shown, since the
        // caller's show in the same transaction overrides it.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (englishNameFragment != null) {
            transaction.hide(englishNameFragment);
        }
        if (selectedNameFragment != null) {
            transaction.hide(selectedNameFragment);
        }
        if (repeatNameFragment != null) {
            transaction.hide(repeatNameFragment);
        }
    }
}
