/*
 * Hosts three tab fragments in one container and switches among them from a bottom navigation bar.
 * Each switch updates the toolbar title, subtitle and options menu. The clock tab is shown first
 * and is the only tab whose menu group is visible; this is tracked in showMenu and applied when
 * invalidateOptionsMenu rebuilds the menu. The note fragment reports month changes through a
 * listener that posts a message to a main-thread handler, which writes the month into the toolbar
 * subtitle.
 */
package com.example.unique.quitsmoking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.example.unique.quitsmoking.fragment.FragmenClock;
import com.example.unique.quitsmoking.fragment.FragmenMine;
import com.example.unique.quitsmoking.fragment.FragmentNote;

public class MainActivity extends AppCompatActivity {

    private BottomNavigationView bottomView;
    private FrameLayout container;
    /**
     * The three fragments are created once in initView, and the same instances are swapped in on
     * every tab change.
     */
    private Fragment fragmentClock;
    private Fragment fragmentNote;
    private Fragment fragmentMine;
    private Toolbar toolbar;

    private Context mContext = this;
    /**
     * Whether menu group 0 is shown. It is set per tab before invalidateOptionsMenu so that
     * onCreateOptionsMenu sees the new value.
     */
    private boolean showMenu = true;

    // Shows the month reported by the note fragment as the toolbar subtitle
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 111, the one sent by the note fragment's listener, updates the
            // subtitle.
            if (msg.what == 111) {
                toolbar.setSubtitle("" + msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initView must run first because it assigns toolbar, which initData then titles.
        initView();
        initData();
    }

    private void initData() {
        toolbar.setTitle("打卡");
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initView() {
        initActionBar();
        bottomView = findViewById(R.id.nav_view);
        container = findViewById(R.id.fragment_container);
        bottomView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //Fragment
        fragmentClock = new FragmenClock();
        fragmentNote = new FragmentNote();
        fragmentMine = new FragmenMine();
        ((FragmentNote) fragmentNote).setDateChangeListener(new FragmentNote.DateChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // For year 2024 and month 5 the subtitle text becomes " 2024-5", with a leading
                // space.
                Message message = new Message();
                message.what = 111;
                message.obj = " " + year + "-" + month;
                handler.sendMessage(message);
            }
        });
        // The clock fragment is placed in the container at startup, matching the initial "打卡"
        // title.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft0 = supportFragmentManager.beginTransaction();
        ft0.replace(R.id.fragment_container, fragmentClock);
        ft0.commit();

    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = supportFragmentManager.beginTransaction();

            switch (item.getItemId()) {
                case R.id.nav_clock:
                    toolbar.setTitle("打卡");
                    // The clock and mine tabs clear the subtitle; the note tab leaves it, so the
                    // month sent by its fragment stays visible.
                    toolbar.setSubtitle("");
                    showMenu = true;
                    invalidateOptionsMenu();
                    ft.replace(R.id.fragment_container, fragmentClock).commit();

                    break;
                case R.id.nav_note:
                    toolbar.setTitle("记录");
                    showMenu = false;
                    invalidateOptionsMenu();
                    ft.replace(R.id.fragment_container, fragmentNote).commit();
                    break;
                case R.id.nav_mine:
                    toolbar.setTitle("我的");
                    toolbar.setSubtitle("");
                    showMenu = false;
                    invalidateOptionsMenu();
                    ft.replace(R.id.fragment_container, fragmentMine).commit();
                    break;
            }
            // Returning true lets the bottom bar mark the tapped item as selected.
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_plan, menu);
        // Visibility of group 0 follows showMenu: it is shown on the clock tab and hidden on the
        // note and mine tabs.
        if (showMenu) {
            menu.setGroupVisible(0, true);
        } else {
            menu.setGroupVisible(0, false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_plan) {
            // Opens the plan editor, then still passes the item to the superclass and returns its
            // result.
            startActivity(new Intent(this, PlanActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

}
