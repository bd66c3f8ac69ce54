/*
 * Retries stored records for the logged-in user and the current app id on the background thread.
 * Expired records are deleted first; then each pending record is uploaded and deleted only if its
 * upload succeeds, so failures stay for the next run.
 */
package com.yy.sec.yyprivacysdk.task;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.account.UserSession;

import java.util.List;

import db.PrivacyRecord;
import db.RecordDao;

/**
 * 打点上报
 */
public class ReportTask implements Runnable {

    @Override
    public void run() {
        try {
            UserSession userSession = UserSession.INSTANCE;
            if (!userSession.isLogin()) {
                return;
            }

            // This record serves only as the uid and app id filter for the queries below.
            PrivacyRecord record = new PrivacyRecord();
            record.uid = userSession.getUid();
            record.appId = PrvControlManager.getInstance().getAppId();

            RecordDao.getInstance().deleteExpired(record);

            List<PrivacyRecord> records = RecordDao.getInstance().queryPending(record);
            for (PrivacyRecord rc : records) {
                if (HttpUploader.INSTANCE.upload(rc.infoName, rc.content)) {
                    RecordDao.getInstance().delete(rc);
                }
            }
        } catch (Throwable t) {
        }

    }
}
