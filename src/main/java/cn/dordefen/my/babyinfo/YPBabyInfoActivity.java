/*
 * Three models share one onResponse and are told apart by identity. infoModel fills the form once
 * on opening, setModel saves the form, and checkModel runs only after a successful save when from
 * is 1. The portrait takes a separate path: the picked file is scaled, JPEG-encoded and posted
 * directly with AsyncHttpClient. Only the url that upload returns is kept in portraitUrl for the
 * next save. While the upload runs, the save button is disabled, so a save cannot be pressed
 * before the upload has finished.
 */
package cn.dordefen.my.babyinfo;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.square.imagepicker.AndroidImagePicker;
import cn.dordefen.square.imagepicker.ImagesGridActivity;
import cn.dordefen.square.publishdynamic.YPUploadUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import m.dordefen.cn.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Edits the baby's portrait, nickname, birthday and sex. A new portrait is picked with the image
 * picker and uploaded first; saving sends the fields to c/s/setBabyInfo. With "from" 1 (the
 * first-login survey) the saved info is checked (c/s/checkBabyInfo) and, once complete, the
 * survey goes on to YPEnglishActivity; otherwise saving closes the screen.
 */
public class YPBabyInfoActivity extends YPAPPBaseActivity implements View.OnClickListener {

    /**
     * This request code ties the result in onActivityResult to the picker that onClick started.
     */
    private static final int CHOOSE_PORTRAIT = 1;

    private YPNetImageView portrait;
    private EditText nickname;
    private TextView birthday;
    private RadioGroup sex;
    private TextView save;
    /**
     * Set to 2 when the extra is absent. Any value other than 1 takes the path where a successful
     * save finishes the screen.
     */
    private int from;
    /**
     * Stays null until an upload succeeds and is passed to setModel as is, so a save without a
     * newly picked picture sends null for the portrait.
     */
    private String portraitUrl;
    private YPBabyInfoModel infoModel;
    private YPSetBabyInfoModel setModel;
    private YPCheckBabyInfoModel checkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypbaby_info);
        setTitle("宝宝资料");
        from = getIntent().getIntExtra("from", 2);
        portrait = (YPNetImageView) findViewById(R.id.baby_info_portrait);
        nickname = (EditText) findViewById(R.id.baby_info_nickname);
        birthday = (TextView) findViewById(R.id.baby_info_birthday);
        sex = (RadioGroup) findViewById(R.id.baby_info_sex);
        save = (TextView) findViewById(R.id.baby_info_save);
        // The button label depends on whether this is the survey step or plain editing.
        save.setText(from == 1 ? "下一步" : "保存");
        save.setOnClickListener(this);
        birthday.setOnClickListener(this);
        findViewById(R.id.baby_info_portrait_layout).setOnClickListener(this);

        infoModel = new YPBabyInfoModel(this);
        infoModel.setDelegate(this);
        infoModel.getBabyInfo();
        setModel = new YPSetBabyInfoModel(this);
        setModel.setDelegate(this);
        checkModel = new YPCheckBabyInfoModel(this);
        checkModel.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_info_portrait_layout:
                startActivityForResult(new Intent(this, ImagesGridActivity.class), CHOOSE_PORTRAIT);
                break;
            case R.id.baby_info_birthday:
                pickBirthday();
                break;
            case R.id.baby_info_save:
                save();
                break;
        }
    }

    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's month and day, three years back.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month 0 with day 5 is written as year-01-05.
                // %02d pads both month and day to two digits.
                birthday.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR) - 3, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        // The name is trimmed first, so a name of only spaces is rejected like an empty one.
        String name = nickname.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入宝宝的昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        String day = birthday.getText().toString();
        String sexValue = null;
        // Codes 1 and 2 match the values that onResponse reads back from baby.sex. When neither
        // button is checked, sexValue stays null.
        if (sex.getCheckedRadioButtonId() == R.id.baby_info_boy) {
            sexValue = "1";
        } else if (sex.getCheckedRadioButtonId() == R.id.baby_info_girl) {
            sexValue = "2";
        }
        startLoadingActivityIndicator();
        // An unpicked birthday is sent as null rather than an empty string. Birthday and sex may
        // both be null, so partial info can be saved, and in the survey checkModel then judges
        // whether it is complete.
        setModel.load(name, portraitUrl, StringUtils.isEmpty(day) ? null : day, sexValue);
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Only fields the server returned are filled. A null nickname or birthday leaves that view
        // as it was, and an unknown sex checks no button.
        if (model == infoModel && isSuccess && infoModel.dataEntity != null) {
            YPBabyEntity baby = infoModel.dataEntity;
            if (baby.nick_name != null) {
                nickname.setText(baby.nick_name);
            }
            if (baby.birthday != null) {
                birthday.setText(baby.birthday);
            }
            if ("1".equals(baby.sex)) {
                sex.check(R.id.baby_info_boy);
            } else if ("2".equals(baby.sex)) {
                sex.check(R.id.baby_info_girl);
            }
            if (!StringUtils.isEmpty(baby.portrait)) {
                portrait.loadNetImage(baby.portrait);
            }
        }
        // The save counts as done only when the request succeeded and the model's errorCode is 0.
        if (model == setModel && isSuccess && setModel.errorCode == 0) {
            // The account keeps the new portrait and tells the screens showing it to reload.
            EventBus.getDefault().post(new YPEventBusEvent("YPBABYINFOACTIVITY", portraitUrl));
            // In the survey the screen stays open until checkModel confirms the info is complete.
            if (from == 1) {
                checkModel.load();
            } else {
                finish();
            }
        }
        if (model == checkModel && isSuccess && checkModel.dataEntity != null) {
            // Boolean.TRUE.equals makes a null is_complete count as incomplete, so the user sees
            // the toast and stays on this step.
            if (Boolean.TRUE.equals(((YPCheckBabyEntity) checkModel.dataEntity).is_complete)) {
                startActivity(new Intent(this, YPEnglishActivity.class));
                finish();
            } else {
                Toast.makeText(this, "请填写宝宝的生日和性别", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is checked before get(0), so a cancelled or empty pick does nothing. The
        // selection is cleared right after it is read, so the shared picker instance starts empty
        // next time.
        if (requestCode == CHOOSE_PORTRAIT && resultCode == RESULT_OK
                && AndroidImagePicker.getInstance().getSelectImageCount() > 0) {
            String path = AndroidImagePicker.getInstance().getSelectedImages().get(0).path;
            AndroidImagePicker.getInstance().clearSelectedImages();
            uploadPortrait(path);
        }
    }

    /**
     * Sends the picture, cut down to 300 pixels wide, as a single slice to the upload service and
     * shows it once the service has given its url; saving waits until then.
     */
    private void uploadPortrait(String path) {
        // The decoded file is scaled by YPUploadUtil.getBitmap to the 300 given here, then
        // JPEG-encoded at quality 90 into memory.
        Bitmap bitmap = YPUploadUtil.getBitmap(BitmapFactory.decodeFile(path), 300);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bytes = baos.toByteArray();
        // The MD5 of the encoded bytes is used both as resource_id and as the name of the uploaded
        // file part.
        String md5 = YPUploadUtil.getMD5(bytes);
        RequestParams params = new RequestParams();
        // is_finish 1, with slice_nums and slice_index both 1, sends the whole file as one final
        // slice.
        params.put("is_finish", "1");
        params.put("resource_id", md5);
        params.put("file_content", new ByteArrayInputStream(bytes), md5);
        params.put("slice_nums", "1");
        params.put("slice_index", "1");
        params.put("user_type", "1");
        params.put("file_type", "1");
        // utoken is added only when a user is signed in.
        if (YPAccountManager.getInstance().getCurrentUser() != null) {
            params.put("utoken", YPAccountManager.getInstance().getCurrentUser().userToken);
        }
        startLoadingActivityIndicatorWithText("上传中...");
        // Each of the three callbacks below turns the button back on and stops the indicator,
        // whatever the outcome.
        save.setEnabled(false);
        new AsyncHttpClient().post(String.format("%s/%s", YPEnvironment.SERVER_ADDRESS, "c/s/uploadfilebatch"), params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        stopLoadingActivityIndicator();
                        save.setEnabled(true);
                        JSONObject data = response.optJSONObject("data");
                        // Success needs code 0, a data object and a non-empty url. The -1 default
                        // of optInt makes a reply without a code count as a failure.
                        if (response.optInt("code", -1) == 0 && data != null && !StringUtils.isEmpty(data.optString("url"))) {
                            // The url is kept for the next save and shown at once. The server's
                            // copy is only replaced when the user saves.
                            portraitUrl = data.optString("url");
                            portrait.loadNetImage(portraitUrl);
                        } else {
                            Toast.makeText(YPBabyInfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // There are two onFailure overloads: one for error bodies parsed as JSON and
                    // one for bodies that arrive as plain text. Both end the same way.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        stopLoadingActivityIndicator();
                        save.setEnabled(true);
                        Toast.makeText(YPBabyInfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        stopLoadingActivityIndicator();
                        save.setEnabled(true);
                        Toast.makeText(YPBabyInfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
