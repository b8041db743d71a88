package cn.dordefen.login;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches content://sms/ while the login screen waits for a verification code. When a message
 * arrives, the 6-digit code in the newest inbox message is sent to the handler as
 * what = YPLoginActivity.MSG_RECEIVE_CODE, obj = the code.
 */
public class MessageContentObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private Context mContext;
    private Handler mHandler;

    public MessageContentObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = mContext.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    Message message = mHandler.obtainMessage(YPLoginActivity.MSG_RECEIVE_CODE, matcher.group());
                    message.sendToTarget();
                }
            }
        } finally {
            cursor.close();
        }
    }
}
