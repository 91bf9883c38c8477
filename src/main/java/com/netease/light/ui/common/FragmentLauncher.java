/*
 * Starts a host activity that shows one fragment, passing the fragment's class name, tag, title
 * and arguments as intent extras; showFragmentFromIntent, called by the host, reads those extras
 * back, sets the title and adds or reattaches the fragment. The fragment instance given to the
 * start methods is not delivered itself: the host builds a new one from its class name, so only
 * its class and arguments carry over.
 */
package com.netease.light.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;

public class FragmentLauncher {
    public static void startFragment(Context context, Fragment fragment) {
        // The empty title makes showFragmentFromIntent leave the action bar title unchanged.
        startFragmentWithOptions(context, null, fragment, null, "");
    }

    public static void startFragmentWithOptions(Context context, Class activityClass, Fragment fragment, Bundle options, String title) {
        Intent intent = new Intent(context, activityClass == null ? SingleFragmentActivity.class : activityClass);
        Bundle extras = new Bundle();
        extras.putString("fragment_name", fragment.getClass().getName());
        // The class name doubles as the tag, so the host finds an existing instance of the same
        // class instead of adding another.
        extras.putString("fragment_tag", fragment.getClass().getName());
        extras.putString("fragment_title", title);
        extras.putBundle("fragment_arg", fragment.getArguments());
        intent.putExtras(extras);
        // The options bundle is passed only on API 16 and above; on older devices it is dropped
        // and plain startActivity is used.
        if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startFragmentByName(Context context, String fragment, String tag, Bundle args) {
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        Bundle extras = new Bundle();
        extras.putString("fragment_name", fragment);
        extras.putString("fragment_tag", tag);
        extras.putBundle("fragment_arg", args);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void showFragmentFromIntent(FragmentActivity activity, Intent intent, int containerId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String fragmentName = extras.getString("fragment_name");
                String fragmentTag = extras.getString("fragment_tag");
                String title = extras.getString("fragment_title");
                Bundle args = extras.getBundle("fragment_arg");
                // Intents from startFragmentByName carry no title, so getString returns null and
                // this step is skipped.
                if (!TextUtils.isEmpty(title)) {
                    if (activity instanceof ActionBarActivity && ((ActionBarActivity) activity).getSupportActionBar() != null) {
                        ((ActionBarActivity) activity).getSupportActionBar().setTitle(title);
                    } else if (activity.getActionBar() != null) {
                        activity.getActionBar().setTitle(title);
                    }
                }
                FragmentManager manager = activity.getSupportFragmentManager();
                // A fragment with this tag may already exist, for instance when the manager
                // restored it after the activity was recreated; it is then reused, and reattached
                // if detached.
                Fragment fragment = manager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    fragment = Fragment.instantiate(activity, fragmentName, args);
                    transaction.add(containerId, fragment, fragmentTag);
                    transaction.commit();
                } else if (fragment.isDetached()) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.attach(fragment);
                    transaction.commit();
                }
            }
        }
    }
}
