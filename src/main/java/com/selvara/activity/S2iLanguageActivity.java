/*
 * Lets the user pick the SDK language from six radio buttons. init tints a selector drawable with
 * the theme color for each button, checks the button for LanguageUtil's current language, and only
 * then attaches the change listener. A change maps the checked button to a SelvaRaModule.Language
 * and sets it. It then waits until LanguageUtil reports that language and relaunches the app's
 * launch activity in a cleared task. onCreate also pads the root for the status bar and the choice
 * list for the navigation bar.
 */
package com.selvara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.main.SelvaRaModule;
import com.selvara.util.GlobInfo;
import com.selvara.util.LanguageUtil;
import com.selvara.util.RLog;

public class S2iLanguageActivity extends AbsBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Its check state drives onCheckedChanged.
     */
    private RadioGroup languageGroup;

    private void init() {
        // Shows the back button; its click goes through onClick.
        enableBackBtn();
        findViewById(R.id.navigation_btn_back)
                .setOnClickListener(this);
        setCustomTitle(this.getResources().
                getString(R.string.s2i_settings_language));
        // Parsed once from GlobInfo's theme color string and reused for every button.
        int color = Color.parseColor(GlobInfo.getThemeColor(this));

        // Each block loads its own copy of the selector and mutates the wrapped drawable, so the
        // tint applies to that copy rather than to state shared with other uses of the resource;
        // the drawable goes on the right side of the button.
        Drawable drawable_save = ContextCompat.getDrawable(this, R.drawable.s2i_selector_language);
        if(drawable_save != null){
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable_save).mutate();
            DrawableCompat.setTint(wrappedDrawable, color);
            RadioButton view = findViewById(R.id.rb_language_zh);
            view.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable_save,null);
        }

        // Same steps for the German button; a null drawable just leaves that button without an
        // icon.
        drawable_save = ContextCompat.getDrawable(this, R.drawable.s2i_selector_language);
        if(drawable_save != null){
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable_save).mutate();
            DrawableCompat.setTint(wrappedDrawable, color);
            RadioButton view = findViewById(R.id.rb_language_de);
            view.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable_save,null);
        }

        drawable_save = ContextCompat.getDrawable(this, R.drawable.s2i_selector_language);
        if(drawable_save != null){
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable_save).mutate();
            DrawableCompat.setTint(wrappedDrawable, color);
            RadioButton view = findViewById(R.id.rb_language_fr);
            view.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable_save,null);
        }

        drawable_save = ContextCompat.getDrawable(this, R.drawable.s2i_selector_language);
        if(drawable_save != null){
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable_save).mutate();
            DrawableCompat.setTint(wrappedDrawable, color);
            RadioButton view = findViewById(R.id.rb_language_jp);
            view.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable_save,null);
        }

        drawable_save = ContextCompat.getDrawable(this, R.drawable.s2i_selector_language);
        if(drawable_save != null){
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable_save).mutate();
            DrawableCompat.setTint(wrappedDrawable, color);
            RadioButton view = findViewById(R.id.rb_language_en);
            view.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable_save,null);
        }

        drawable_save = ContextCompat.getDrawable(this, R.drawable.s2i_selector_language);
        if(drawable_save != null){
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable_save).mutate();
            DrawableCompat.setTint(wrappedDrawable, color);
            RadioButton view = findViewById(R.id.rb_language_ko);
            view.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable_save,null);
        }

        languageGroup = findViewById(R.id.rb_language);

        // Preselects the current language; English and any value not listed fall to the default
        // branch.
        switch (LanguageUtil.getCurrentLanguage()){
            case S2I_LANGUAGE_DE:
                languageGroup.check(R.id.rb_language_de);
                break;
            case S2I_LANGUAGE_FR:
                languageGroup.check(R.id.rb_language_fr);
                break;
            case S2I_LANGUAGE_JP:
                languageGroup.check(R.id.rb_language_jp);
                break;
            case S2I_LANGUAGE_KO:
                languageGroup.check(R.id.rb_language_ko);
                break;
            case S2I_LANGUAGE_ZH:
                languageGroup.check(R.id.rb_language_zh);
                break;
            default:
                languageGroup.check(R.id.rb_language_en);
        }

        // Attached after the preselection, so that first check does not trigger a language change
        // and restart.
        languageGroup.setOnCheckedChangeListener(this);

        RLog.i("S2iLanguageActivity","Created");
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        // Only the back button is handled; clicks on other views do nothing.
        if(id == R.id.navigation_btn_back){
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the newly checked button id; an unknown id, including -1 when the group is cleared,
        // maps to English.
        SelvaRaModule.Language language;
        if(i == R.id.rb_language_zh){
            language =  SelvaRaModule.Language.S2I_LANGUAGE_ZH;
        }else if(i == R.id.rb_language_en){
            language = SelvaRaModule.Language.S2I_LANGUAGE_EN;
        }else if(i == R.id.rb_language_de){
            language = SelvaRaModule.Language.S2I_LANGUAGE_DE;
        }else if(i == R.id.rb_language_fr){
            language = SelvaRaModule.Language.S2I_LANGUAGE_FR;
        }else if(i == R.id.rb_language_jp){
            language = SelvaRaModule.Language.S2I_LANGUAGE_JP;
        }else if(i == R.id.rb_language_ko){
            language = SelvaRaModule.Language.S2I_LANGUAGE_KO;
        }else{
            language = SelvaRaModule.Language.S2I_LANGUAGE_EN;
        }

        SelvaRaModule.setSDKLanguage(language);

        // Loops on the calling thread until LanguageUtil reports the chosen language, so the
        // relaunch happens only once the change is visible there.
        while(language != LanguageUtil.getCurrentLanguage()){;}
        // The app's own launch intent; clearing the task and top restarts the app from its entry
        // activity, so screens are recreated in the new language.
        Intent intent_sr = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent_sr.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent_sr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_language);
        init();

        // Uses the status-bar height as the root's top padding and keeps its other padding; the
        // insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBar.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        // Gives the scrolling choice list bottom padding equal to the navigation-bar height so the
        // last option is not covered.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sv_language_choices), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationBar.bottom);
                return insets;
            }
        });
    }

    /**
     * Adds nothing to the base behavior.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
