/*
 * Static helpers for fragment navigation. pushFragments builds one transaction from its flag
 * arguments and commits it. popFragments steps back once, or closes the activity when there is
 * nothing left to pop.
 */
package com.evvirio.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentPushPopUtils
{

    public static void pushFragments(FragmentActivity activity, Fragment fragment, Fragment hideFragment, boolean isReplace, boolean isAdd, boolean isBacked, boolean isPopBackStack, String popBackStackName, String tagName, int contenViewId)
    {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isReplace)
        {
            fragmentTransaction.replace(contenViewId, fragment, tagName);
        }

        if (isAdd)
        {
            // This can be combined with isReplace; hideFragment is hidden before the add, so it
            // stays in the manager but is not shown.
            fragmentTransaction.hide(hideFragment);
            fragmentTransaction.add(contenViewId, fragment, tagName);
        }

        if (isBacked)
        {
            fragmentTransaction.addToBackStack(tagName);
        }

        if (isPopBackStack)
        {
            // This runs at once, before the new transaction is committed, and removes every entry
            // above and including the one named popBackStackName.
            fragmentManager.popBackStackImmediate(popBackStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragment.setRetainInstance(true);
        fragmentTransaction.commit();
    }

    public static void popFragments(FragmentActivity activity)
    {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() != 0)
        {

            fragmentManager.popBackStack();
        }
        else
        {
            // With an empty back stack there is nothing to pop, so the activity itself is closed.
            activity.finish();
        }
    }

}
