/*
 * Lets the user pick the app language from five fixed entries and shows the current choice. The
 * current choice starts from the value in LanguageStore and follows each tap. The title,
 * description and continue label are relabelled in the chosen language by index into the list, so
 * the list order and the updateTexts branches must match. A banner ad is set up by a posted
 * runnable only when the device is online and banners are enabled. The adView field then takes
 * part in pause, resume and destroy. The continue button is handed to ContinueListener, which gets
 * this activity.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.MultiTypeAdapter;

import ads.AdUtils;

import callback.ItemClickCallback;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import config.AdConfig;

import java.util.ArrayList;

import language.ContinueListener;
import language.LanguageStore;

import model.LanguageItem;

import app.tasks.listeners.BaseLanguageActivity;
import app.tasks.listeners.PostedRunnable;

public class ChangeLanguageActivity extends BaseLanguageActivity implements ItemClickCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Code of the chosen language. It is set from LanguageStore in onCreate and from the tapped
     * row in onItemClick.
     */
    public String selectedCode = "en";
    public ArrayList languages = new ArrayList();
    public LanguageStore languageStore;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public FrameLayout adContainer;
    public MaterialCardView continueButton;
    public TextView titleText;
    public TextView descText;
    public TextView continueText;
    /**
     * Stays null unless the posted banner setup assigns it, which is why each lifecycle method
     * checks it before use.
     */
    public AdView adView;

    @Override
    public final void onItemClick(View view, int position) {
        // Only the tapped row is marked selected and all others are cleared, keeping a single
        // selection. For example, tapping position 2 sets selectedCode to "fr" and shows the
        // French texts.
        selectedCode = ((LanguageItem) languages.get(position)).code;
        for (int i = 0; i < languages.size(); i++) {
            if (i == position) {
                ((LanguageItem) languages.get(i)).selected = true;
                updateTexts(i);
            } else {
                ((LanguageItem) languages.get(i)).selected = false;
            }
        }
        // A full change notification is used because both the newly selected and the previously
        // selected rows need redrawing.
        adapter.observable.notifyChanged();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_language);
        adContainer = findViewById(R.id.ad_view_container);
        // The banner container is filled in a posted runnable, so the setup runs after the view
        // has been laid out.
        if (AdUtils.isOnline(this) && AdConfig.showBanner) {
            adContainer.post(new PostedRunnable(this, 16));
        }

        languageStore = new LanguageStore(getApplicationContext());
        recyclerView = findViewById(R.id.rvLanguage);
        continueButton = findViewById(R.id.btnContinue);
        titleText = findViewById(R.id.tvTitle);
        descText = findViewById(R.id.tvDesc);
        continueText = findViewById(R.id.btnText);

        ArrayList languages = new ArrayList();
        languages.add(new LanguageItem(R.drawable.ic_english, "English", "en", true));
        languages.add(new LanguageItem(R.drawable.ic_spanish, "Espa\u00f1ola", "es", false));
        languages.add(new LanguageItem(R.drawable.ic_french, "Fran\u00e7ais", "fr", false));
        languages.add(new LanguageItem(R.drawable.ic_german, "Deutsch", "de", false));
        languages.add(new LanguageItem(R.drawable.ic_portugues, "Portugu\u00eas", "pt", false));

        // The English entry is built as selected, but the loop below resets every flag from the
        // stored language. If the stored code matches no entry, no row is selected and the texts
        // keep their layout values, while selectedCode still holds the stored code.
        this.languages = languages;
        selectedCode = languageStore.getLanguage();

        for (int i = 0; i < this.languages.size(); i++) {
            if (languageStore.getLanguage().equals(((LanguageItem) this.languages.get(i)).code)) {
                ((LanguageItem) this.languages.get(i)).selected = true;
                updateTexts(i);
            } else {
                ((LanguageItem) this.languages.get(i)).selected = false;
            }
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this.languages, this, 1);
        adapter = multiTypeAdapter;
        recyclerView.setAdapter(multiTypeAdapter);
        continueButton.setOnClickListener(new ContinueListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The index must follow the list order built in onCreate: 0 English, 1 Spanish, 2 French, 3
     * German, 4 Portuguese. An index outside 0 to 4 leaves the texts unchanged.
     */
    public final void updateTexts(int i) {
        if (i == 0) {
            titleText.setText("Select Language");
            descText.setText("Select your preferred language\nto use easily.");
            continueText.setText("Continue");
        } else if (i == 1) {
            titleText.setText("Seleccione el idioma");
            descText.setText("Selecciona tu idioma preferido\npara usar f\u00e1cilmente.");
            continueText.setText("Continuar");
        } else if (i == 2) {
            titleText.setText("Choisir la langue");
            descText.setText("S\u00e9lectionnez votre langue pr\u00e9f\u00e9r\u00e9e\npour l'utiliser facilement.");
            continueText.setText("Continuer");
        } else if (i == 3) {
            titleText.setText("Sprache ausw\u00e4hlen");
            descText.setText("W\u00e4hlen Sie Ihre bevorzugte Sprache\neinfach zu verwenden.");
            continueText.setText("Weitermachen");
        } else if (i == 4) {
            titleText.setText("Selecione o idioma");
            descText.setText("Selecione seu idioma preferido\npara usar facilmente.");
            continueText.setText("Continuar");
        }
    }
}
