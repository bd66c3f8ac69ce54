/*
 * Stores one masked record for the current uid and app id, then uploads it at once if the user is
 * logged in.
 */
package com.yy.sec.yyprivacysdk.task;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.account.UserSession;

import db.PrivacyRecord;
import db.RecordDao;

/**
 * 保存并上报单条记录
 */
public class UploadTask implements Runnable {

    String infoName;
    String content;

    public UploadTask(String infoName, String content) {
        this.infoName = infoName;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            PrivacyRecord record = new PrivacyRecord();
            record.uid = UserSession.INSTANCE.getUid();
            record.appId = PrvControlManager.getInstance().getAppId();
            record.infoName = infoName;
            record.content = content;

            // Inserting before the login check keeps the record when the user is logged out or the
            // upload fails, so ReportTask can send it later; it is deleted only after a successful
            // upload.
            RecordDao.getInstance().insert(record);

            if (!UserSession.INSTANCE.isLogin()) {
                return;
            }

            if (HttpUploader.INSTANCE.upload(infoName, content)) {
                RecordDao.getInstance().delete(record); // 上传成功后删除打点记录
            }
        } catch (Throwable t) {
        }

    }
}
