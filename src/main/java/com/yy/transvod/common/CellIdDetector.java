/*
 * Looks up the cell ID of the first registered cell the device reports and caches it in static
 * fields, so later calls skip the telephony query. getCellIdentity does the lookup once location
 * permission is granted, and getCellid only reads the cached value.
 */
package com.yy.transvod.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.yy.transvod.player.log.TLog;

import java.util.List;

public class CellIdDetector {
    private static final String tag="CellIdDetector";
    /**
     * Holds the last detected ID; it stays 0 until a lookup finds a registered cell of a
     * recognized type.
     */
    private static long mCellid;
    private static boolean isCalled;

    public static long getCellIdentity(Context context) {
        // isCalled is set only after the permission check passes, so a denied call retries next
        // time; once set, the cached value is returned even if it is still 0.
        if (isCalled)
            return mCellid;
        String cellType = "unknown";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            TLog.error(tag, "getCellIdentity no permission");
            return 0;
        }
        // Set before getAllCellInfo, so a null list is not queried again on later calls.
        isCalled = true;
        List<CellInfo> cellInfos = manager.getAllCellInfo();
        if (cellInfos == null) {
            TLog.error(tag, "CellInfo is null");
            return 0;
        }
        for (final CellInfo info : cellInfos) {
            if (!info.isRegistered()) {
                TLog.info(tag, "CellInfo not register: " + info.toString());
                continue;
            } else if (info instanceof CellInfoCdma) {
                cellType = "CellInfoCdma";
                CellInfoCdma cellInfoCdma = (CellInfoCdma) info;
                mCellid = cellInfoCdma.getCellIdentity().getBasestationId();
            } else if (info instanceof CellInfoGsm) {
                cellType = "CellInfoGsm";
                CellInfoGsm cellInfoGsm = (CellInfoGsm) info;
                mCellid = cellInfoGsm.getCellIdentity().getCid();
            } else if (info instanceof CellInfoLte) {
                cellType = "CellInfoLte";
                CellInfoLte cellInfoLte = (CellInfoLte) info;
                mCellid = cellInfoLte.getCellIdentity().getCi();
            } else if (info instanceof CellInfoWcdma) {
                cellType = "CellInfoWcdma";
                CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) info;
                mCellid = cellInfoWcdma.getCellIdentity().getCid();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    info instanceof CellInfoNr) {
                cellType = "CellInfoNr";
                mCellid = ((CellIdentityNr)
                        ((CellInfoNr) info).getCellIdentity()).getNci();
            } else {
                continue;
            }
            // Stops at the first matching entry, so if a registered LTE cell is listed before a
            // GSM one, the LTE ID wins.
            break;
        }
        TLog.info(tag, "detect cellType " + cellType + " cellid = " + mCellid);
        return mCellid;
    }

    /**
     * Never triggers detection; returns 0 until getCellIdentity has found a cell.
     */
    public static long getCellid() {
        return mCellid;
    }
}
