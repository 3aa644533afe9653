/*
 * Builds a name card from a decode result and acts on the buttons of its rows. The result arrives
 * through the sticky EventBus messages that register() delivers in onCreate, so buildCardItems
 * runs after registering and reads decodersResponseModel to fill cardItems. The adapter is then
 * built on that list, and onItemClick later reads the same list by index. onDestroy drops the
 * sticky messages only when the screen is finishing, then unregisters.
 */
package com.selvara.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvara.adapterData.NameCardData;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.eventbus.message.DetectResultMessage;
import com.selvara.okhttp.nanogrid.model.Nanogrid;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.util.StringUtils;
import com.selvara.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Name card result. The code's data is a JSON list of name card entries: the first is the head
 * (photo, name, English name), the rest are rows (title, detail). A row whose detail is a phone
 * number, an e-mail address or a web address gets a button that dials, writes or opens it. Data
 * that is not such a list is shown as one row under the brand owner's name.
 */
public class S2iNewNameCardActivity extends AbsBaseActivity implements NameCardAdapter.OnItemButtonClickListener {

    /**
     * Stays null if neither sticky message is posted; buildCardItems then falls back to a head
     * with no name and a row with no detail.
     */
    private NanogridDecodersResponseModel decodersResponseModel;
    /**
     * Index 0 is the head and every later index is a row. The list is filled once, before the
     * adapter is made, and is not changed afterwards.
     */
    private final List<NameCardData> cardItems = new ArrayList<>();

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDetectResult(DetectResultMessage detectResultMessage) {
        if (detectResultMessage != null && decodersResponseModel == null) {
            decodersResponseModel = detectResultMessage.getDecodersResponseModel();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDecodeResult(DecodeBaseMessage decodeBaseMessage) {
        if (decodeBaseMessage != null && decodersResponseModel == null) {
            decodersResponseModel = decodeBaseMessage.getDecodersResponseModel();
        }
    }

    /**
     * Null or empty data, malformed JSON (Gson's JsonSyntaxException is a JsonParseException),
     * JSON that is not an array, the JSON literal null and an empty array all lead to the
     * two-entry fallback.
     */
    private void buildCardItems() {
        Nanogrid nanogrid = decodersResponseModel == null ? null : decodersResponseModel.getNanogrid();
        String data = nanogrid == null ? null : nanogrid.getData();
        List<NameCardData> parsed = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so each entry
                // is built as a NameCardData.
                parsed = new Gson().fromJson(data, new TypeToken<List<NameCardData>>() {
                }.getType());
            } catch (JsonParseException e) {
                parsed = null;
            }
        }
        if (parsed != null && parsed.size() > 0) {
            cardItems.addAll(parsed);
        } else {
            // In the fallback only the head's name is set; the row's detail is the raw data, which
            // may be null or empty and then gets no button below.
            NameCardData head = new NameCardData();
            head.setName(nanogrid == null ? null : nanogrid.getBrandOwnerName());
            cardItems.add(head);
            NameCardData row = new NameCardData();
            row.setTitle(getString(R.string.s2i_name_card_content));
            row.setDetail(data);
            cardItems.add(row);
        }
        // The head never has a button; each row gets one by the kind of its detail.
        for (int i = 1; i < cardItems.size(); i++) {
            NameCardData item = cardItems.get(i);
            // Reset first, so any button image that came in the parsed JSON is replaced by the one
            // matched here, or by 0 when nothing matches.
            item.setButtonImage(0);
            // A null detail becomes an empty string, which matches none of the patterns. Trimming
            // lets a detail with spaces around it still match; onItemClick trims it the same way.
            String detail = item.getDetail() == null ? "" : item.getDetail().trim();
            // Web is tested first, then e-mail, then phone, and the first match decides. For
            // example, a detail made only of digits and spaces fails the first two and gets the
            // phone button.
            if (StringUtils.isHttpUrl(detail)) {
                item.setButtonImage(R.drawable.s2i_ic_card_web);
            } else if (Patterns.EMAIL_ADDRESS.matcher(detail).matches()) {
                item.setButtonImage(R.drawable.s2i_ic_card_email);
            } else if (Patterns.PHONE.matcher(detail).matches()) {
                item.setButtonImage(R.drawable.s2i_ic_card_phone);
            }
        }
    }

    @Override
    public void onItemClick(View v, int index) {
        // index is read as a position in cardItems, where 0 is the head.
        NameCardData item = cardItems.get(index);
        String detail = item.getDetail().trim();
        // A web detail opens the app's own web view with the detail as its address, then returns
        // early.
        if (item.getButtonImage() == R.drawable.s2i_ic_card_web) {
            Intent intent = new Intent(this, S2iWebViewActivity.class);
            // The title goes in as a string resource id, an int, not as text.
            intent.putExtra("webSiteTitle", R.string.s2i_result_title);
            intent.putExtra("webSiteUrl", detail);
            startActivity(intent);
            return;
        }
        // Any button image other than web or e-mail takes the dial branch.
        Intent intent;
        if (item.getButtonImage() == R.drawable.s2i_ic_card_email) {
            // ACTION_SENDTO with a mailto: URI hands the address to a mail app; ACTION_DIAL only
            // fills in the dialer and places no call.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + detail));
        } else {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(getString(R.string.s2i_name_card_no_app));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky result from the camera is delivered during register().
        EventBus.getDefault().register(this);

        // Fresco must be ready before the head's drawee view is inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_s2i_name_card);
        setCustomTitle(getString(R.string.s2i_result_title));
        enableBackBtn();

        // Has to come after register(), whose sticky delivery sets the model, and before the
        // adapter is made from the filled list.
        buildCardItems();
        RecyclerView recyclerView = findViewById(R.id.rv_name_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NameCardAdapter adapter = new NameCardAdapter(this, cardItems);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The root takes the status bar height as its top padding and the list takes the
        // navigation bar height as its bottom padding. The other paddings are kept, and the insets
        // are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusInsets.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationInsets.bottom);
                return insets;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky results are cleared so a later result screen does not receive stale data; a
        // screen recreated for a configuration change still needs them.
        DetectResultMessage detectResultMessage = EventBus.getDefault().getStickyEvent(DetectResultMessage.class);
        if (detectResultMessage != null && isFinishing()) {
            EventBus.getDefault().removeStickyEvent(detectResultMessage);
        }
        DecodeBaseMessage decodeBaseMessage = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
        if (decodeBaseMessage != null && isFinishing()) {
            EventBus.getDefault().removeStickyEvent(decodeBaseMessage);
        }
        EventBus.getDefault().unregister(this);
    }
}
