/*
 * Withdrawal screen: it reads the minimum, maximum and available amounts from intent extras, shows
 * them in a tip, and hands the delete, withdraw-all and apply views to listeners that receive the
 * activity. originalCanWithdraw keeps the opening amount, so onBackPressed can report whether it
 * changed.
 */
package com.calrolio.zhitaixin.doctor.ui.income;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import app.income.ApplyWithdrawListener;
import app.income.WithdrawAllListener;
import app.income.WithdrawBackListener;
import app.income.WithdrawDeleteListener;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

public class WithdrawActivity extends BaseActivity { // 提现页面

    public static final int DEFAULT_FLAG = 0;

    public EditText priceInput;
    public TextView applyButton;
    public ImageView deleteView;
    public TextView withdrawAllView;
    public TextView withdrawTipsView;

    /**
     * canWithdraw is compared with originalCanWithdraw on back press to decide the result.
     */
    public float canWithdraw = 0;
    public float minWithdraw = 0, maxWithdraw = 0, originalCanWithdraw = 0;

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent only when the available amount differs from the launch value;
        // IncomeActivity reloads its info and records when its withdraw request code returns
        // RESULT_OK.
        if (originalCanWithdraw != canWithdraw) { // 如果剩余可提现金额有变化，记录改变
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each missing extra defaults to 0.
        minWithdraw =
                getIntent().getFloatExtra("intent_withdraw_min", 0);
        maxWithdraw =
                getIntent().getFloatExtra("intent_withdraw_max", 0);
        canWithdraw =
                getIntent().getFloatExtra("intent_can_withdraw", 0);
        originalCanWithdraw = canWithdraw;

        setContentView(R.layout.activity_withdraw);

        ((TitleBar) findViewById(R.id.title_bar)).setLeftClickListener(
                new WithdrawBackListener(this));

        priceInput = findViewById(R.id.etPrice);
        applyButton = findViewById(R.id.tvApplyWithdraw);
        deleteView = findViewById(R.id.ivDelete);
        withdrawAllView = findViewById(R.id.tvWithdrawAll);
        withdrawTipsView = findViewById(R.id.tvWithdrawTips);
        String tips = getString(R.string.withdraw_limit_tips,
                "" + minWithdraw, "" + maxWithdraw); // 提现限额提示
        // Example: min 100, max 5000 and available 50.5 pass 100.0 and 5000.0 as arguments and end
        // with 可提现￥50.5, since float concatenation prints a trailing .0 for whole values.
        withdrawTipsView.setText(tips + "，可提现￥" + canWithdraw);

        deleteView.setOnClickListener(new WithdrawDeleteListener(this));
        withdrawAllView.setOnClickListener(new WithdrawAllListener(this));
        applyButton.setOnClickListener(new ApplyWithdrawListener(this));
    }
}
