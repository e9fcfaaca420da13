package com.pelritec.nucleus.upmeprofissional.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.pelritec.nucleus.upmeprofissional.R;

/**
* Realiza ações customizadas de views
**/
public class CustomViewHelper {

    /**
     * Altera a aparencia do botão para preto
     *
     * @param btn Botão
     */
    public static void setBackgroundBlack(Button btn) {
        // The drawable sets the background and white text keeps it readable on black.
        btn.setBackgroundResource(R.drawable.btn_select_black);
        btn.setTextColor(Color.WHITE);
    }

    /**
     * Altera a aparencia do botão para branco
     *
     * @param btn Botão
     */
    public static void setBackgroundWhite(Button btn) {
        btn.setBackgroundResource(R.drawable.btn_select_white);
        btn.setTextColor(Color.BLACK);
    }

    /**
     * Altera a aparencia do botão para preto
     *
     * @param btn  Botão
     * @param rdbg Background
     */
    public static void setBackgroundBlack(Button btn, int rdbg) {
        // Same as above, but with a caller-supplied drawable resource; the text is still forced to
        // white.
        btn.setBackgroundResource(rdbg);
        btn.setTextColor(Color.WHITE);
    }

    /**
     * Altera a aparencia do botão para branco
     *
     * @param btn  Botão
     * @param rdbg Background
     */
    public static void setBackgroundWhite(Button btn, int rdbg) {
        btn.setBackgroundResource(rdbg);
        btn.setTextColor(Color.BLACK);
    }

    /**
     * Insere o ícone de tick no lado direito do botão
     *
     * @param btn Botão
     */
    public static void setTickOnRight(Button btn) {
        // Replaces every compound drawable, so any left, top or bottom icon is removed.
        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tick, 0);
    }

    /**
     * Remove o ícone de tick do lado direito do botão
     *
     * @param btn Botão
     */
    public static void removeTickOnRight(Button btn) {
        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Insere um espaçamento na parte superior do Toolbar para evitar conflito com a statusBar
     *
     * @param activity Activity
     * @param toolbar  Toolbar
     */
    public static void setToolbarPadding(Activity activity, Toolbar toolbar) {
        int statusbarHeight = ScreenHelper.getStatusBarHeight(activity);
        // The 35 is in raw pixels, not dp, and is added above the status bar height and below the
        // content.
        toolbar.setPadding(0, (statusbarHeight + 35), 0, 35);
    }

    /**
     * Insere um espaçamento do tamanho da statusBar na parte superior da view
     *
     * @param activity Activity
     * @param view     View
     */
    public static void setStatusBarPadding(Activity activity, View view) {
        int statusbarHeight = ScreenHelper.getStatusBarHeight(activity);
        // Overwrites any existing padding on the view, including left, right and bottom.
        view.setPadding(0, statusbarHeight, 0, 0);
    }
}
