package com.zennetro.kay.youchat.ui.contributioncharts.view;

import android.app.Activity;

/**
 * The ranking of who gave the user (UID) most.
 */
public class ContributionchartsActivity extends Activity {
}
