package com.zennetro.kay.youchat.ui.income.exchange.view;

import android.app.Activity;

/**
 * Where the user exchanges his income.
 */
public class ExchangeMoney extends Activity {
}
