package com.zennetro.kay.youchat.ui.other.view;

/**
 * The newer profile screen, which FeatureSwitch.isEnabled() picks over OtherActivity.
 */
public class OtherActivityNew extends OtherActivity {
}
