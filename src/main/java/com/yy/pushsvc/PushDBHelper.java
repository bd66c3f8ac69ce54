package com.yy.pushsvc;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.msg.RegPushAppV2Req;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.thirdparty.ThirdPartyPushType;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushTimeCalculator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushDBHelper extends SQLiteOpenHelper
{
	/**
	 * Schema version handed to SQLiteOpenHelper. Raising it to N makes onUpgrade look up a public
	 * method named onUpgrade(N-1)to(N) by reflection, so each bump needs such a method; if it is
	 * absent, the lookup throws and the upgrade falls back to rebuildDB.
	 */
	private static int mDBVer = 14;
	private static String mDBName = "com.yy.pushsvc.db";
	
	/**
	 * Shared instance, created on the first getInstance call and then kept; the Context from that
	 * first call is the one stored in mcontext.
	 */
	private static PushDBHelper mHelper = null;
	private Context mcontext;
	private static final String TAG = "PushDBHelper";



	/**
	 * Set only when the constructor's device check matches. Once set, every str_2_str key/value
	 * method uses these preferences and never touches str_2_str_table, so the two stores never mix
	 * within one process.
	 */
	private SharedPreferences sp = null;

	/**
	 * Runs a query with limit "0", which returns no rows but still gives a cursor with the table's
	 * column names, so getColumnIndex returning -1 means the column is absent. A missing table
	 * throws; the error is logged and counted, and the result is false, the same answer as a
	 * missing column.
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName)
	{
		boolean result = false;
        Cursor cursor = null;  
        try{  
            cursor = db.query(tableName, null, null, null, null, null, null,"0");  
            if(null != cursor && -1 != cursor.getColumnIndex(columnName) ){  
                result = true;  
            }  
            else{  
                result = false;  
            }  
        }catch (Exception e){  
        	PushLog.log("PushDBHelper.checkColumnExists... error" + e.getMessage());
        	PushInfoCollector.instance().dbErrorHappened();
        }  		
        finally{  
        	if (null != cursor && !cursor.isClosed()) {
        		cursor.close();
        	}
        }  
        return result;
	}
	
	/**
	 * Looks the trimmed name up in sqlite_master, so " push_msg " matches push_msg. A null name
	 * returns false at once, and query errors are logged and also give false.
	 */
	public boolean isTableExist(SQLiteDatabase db, String tableName) {
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;  
		boolean result = false;
        try{  
             String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";  
             cursor = db.rawQuery(sql, new String[]{tableName.trim()});  
             if(cursor.moveToNext()){  
                 int count = cursor.getInt(0);  
                   if(count>0){
                	   result = true;  
                   } 
             }  
        }  
        catch (Exception e){  
        	PushLog.log("PushDBHelper.isTableExist... error" + e.getMessage());
        	PushInfoCollector.instance().dbErrorHappened();
        }  finally{  
            if(null != cursor && !cursor.isClosed()){  
                cursor.close();  
            }  
        }  
        return result;  
	}
	
	/**
	 * Maps each table name to its drop statement, keyed the same way as CREATE_SQL, so
	 * deleteAllTable plus rebuildDB drop and recreate the same set. rebuildStateCollectionData
	 * fetches statements by name, so a key missing here makes get return null and execSQL fail.
	 */
	private static final Map<String, String> DROP_SQL = new HashMap<String, String>()
	{
		{
			put("push_info", "drop table push_info;");
			put("push_ctl_info", "drop table push_ctl_info;");
			put("push_jni_watcher", "drop table push_jni_watcher;");
			put("push_account_info", "drop table push_account_info;");
			put("push_msg", "drop table push_msg;");
			put("push_start_info", "drop table push_start_info;");
			put("push_receivers", "drop table push_receivers;");
			put("push_ctl_info_from_server", "drop table push_ctl_info_from_server;");
			put("push_svc_alive_time_table", "drop table push_svc_alive_time_table;");
			put("push_svc_net_time_table", "drop table push_svc_net_time_table;");
			put("push_svc_tcp_time_table", "drop table push_svc_tcp_time_table;");
			put("app_running_status_table", "drop table app_running_status_table;");
			put("app_net_access_table", "drop table app_net_access_table;");
			put("push_cmd_time_table", "drop table push_cmd_time_table;");
			put("str_2_str_table", "drop table str_2_str_table;");
			put("push_account_bind_token", "drop table push_account_bind_token;");
			put("push_notification_state_statistics", "drop table push_notification_state_statistics;");
			put("push_delaymsg_table", "drop table push_delaymsg_table;");
			put("push_repetitive_msg", "drop table push_repetitive_msg;");
			put("push_localpush_table", "drop table push_localpush_table;");
			put("push_recv_history", "drop table push_recv_history;");
		}};
	
	/**
	 * Current schema, one plain create statement per table without 'if not exists', so running one
	 * against a table that already exists throws. Column order matters: getPushAccountInfoFromDB,
	 * getTicket and getPushDelayMsg read columns by position, so reordering a statement changes
	 * what those methods return.
	 */
	private static final Map<String, String> CREATE_SQL = new HashMap<String, String>()
	{
		{
			put("push_info", "create table push_info(token varchar(256), deviceid varchar(64), mac varchar(64));");
			put("push_ctl_info", "create table push_ctl_info(test integer);");
			put("push_jni_watcher", "create table push_jni_watcher(pid integer);");
			put("push_account_info", "create table push_account_info(appid integer primary key, account varchar(64), ticket varchar(64), multi bit, appver varchar(64), thirdpartytoken varchar(256), umengtoken varchar(256));");
			put("push_msg", "create table push_msg(id integer primary key autoincrement, msg_id long, msg_body varchar(4096), state long, msgflag bit, time_stamp long);");
			put("push_start_info", "create table push_start_info(start_time long, times integer);");
			put("push_receivers", "create table push_receivers(id integer primary key autoincrement, pkg_name varchar(128), class_name varchar(128));");
			put("push_ctl_info_from_server", "create table push_ctl_info_from_server(version integer, stop integer, not_restart integer, no_crash_report integer);");
			put("push_svc_alive_time_table", "create table push_svc_alive_time_table(id integer primary key autoincrement, start long, end long);");
			put("push_svc_net_time_table", "create table push_svc_net_time_table(id integer primary key autoincrement, type integer, start long, end long);");
			put("push_svc_tcp_time_table", "create table push_svc_tcp_time_table(id integer primary key autoincrement, tcp_connected integer, start long, end long);");
			put("app_running_status_table", "create table app_running_status_table(id integer primary key autoincrement, status integer, start long, end long);");
			put("app_net_access_table", "create table app_net_access_table(id integer primary key autoincrement, status integer, time long);");
			put("push_cmd_time_table", "create table push_cmd_time_table(cmd varchar(64) primary key, cmd_key long, time long);");
			put("str_2_str_table", "create table str_2_str_table(id integer primary key autoincrement, key_str varchar(256), val_str varchar(256));");
			put("push_account_bind_token", "create table push_account_bind_token(account varchar(64) ,app_ticket varchar(256), app_ticke_type integer);");
			put("push_notification_state_statistics", "create table push_notification_state_statistics(id integer primary key autoincrement, pushchannel varchar(64), state long, pushid long, msgid long);");
			put("push_delaymsg_table", "create table push_delaymsg_table(id integer primary key autoincrement, pushid long, msgid long, msg_body varchar(4096), msg_time long, msg_channel integer, trans_type integer, time_stamp long);");
			put("push_repetitive_msg", "create table push_repetitive_msg(id integer primary key autoincrement, msgid long);");
			put("push_localpush_table", "create table push_localpush_table(id integer primary key autoincrement, pushid varchar(256), msg_body varchar(4096), createtime long, ttl integer, unread integer);");
			put("push_recv_history", "create table push_recv_history(id integer primary key autoincrement, msgid long, time_stamp long);");
		}};
	
	/**
	 * Builds the helper on the first call and returns the same object afterwards; later Context
	 * arguments are ignored. The database file is not opened here: SQLiteOpenHelper opens it on
	 * the first getReadableDatabase or getWritableDatabase call, and that is when onCreate or
	 * onUpgrade runs.
	 */
	public static PushDBHelper getInstance(Context context)
	{
		if (mHelper == null)
		{
			mHelper = new PushDBHelper(context);
		}
		return mHelper;
	}
	
	private PushDBHelper(Context context) 
	{
		super(context, mDBName, null, mDBVer);
		mcontext = context;
		// Build.VERSION_CODES.P is API 28, so the preferences path covers API 28 through 30
		// inclusive. It applies only when Build.MANUFACTURER equals the given string exactly, case
		// included.
		int apilevel = Build.VERSION.SDK_INT;
		//on these Huawei versions the string key/value pairs are kept in SharedPreferences instead of the table
		if (apilevel >= Build.VERSION_CODES.P && apilevel <= 30 && Build.MANUFACTURER.equals("HUAWEI")) {
			sp = mcontext.getSharedPreferences("db_StrKey2StrVal", Context.MODE_PRIVATE);
		}
	}

	/**
	 * Routes a new pair to whichever store the constructor chose. The public path reaches it
	 * through addOrUpdateStrKey2StrVal after hasStrKey has reported the key absent.
	 */
	private void addStrKey2StrVal(final String key, final String val) {
		if (sp != null) {
			addStrKey2StrValSp(key, val);
		} else {
			addStrKey2StrValDb(key, val);
		}
	}

	/**
	 * Inserts a row without looking for an existing key, so a second call for the same key leaves
	 * two rows, and getStrValDb then returns whichever the query yields first. A null key or value
	 * is logged and nothing is written.
	 */
	private void addStrKey2StrValDb(final String key, final String val)
	{
		if (key == null || val == null)
		{
			PushLog.log("PushDBHelper.addStrKey2StrValDb invalid args, key=" + key + ", value=" + val);
			return;
		}
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushDBHelper.addStrKey2StrVal key=" + key + ", value=" + val);
			ContentValues values = new ContentValues();				
			values.put("key_str", key);
			values.put("val_str", val);
			// insert returns -1 on failure. The failure is only logged, and the caller gets no
			// signal because the method returns void.
			if (db.insert("str_2_str_table", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addStrKey2StrVal failed on saving to db");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.addStrKey2StrVal can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}

	/**
	 * putString overwrites any value already stored under the key, so add and update act the same
	 * on this path. apply returns at once and writes to disk in the background.
	 */
	private void addStrKey2StrValSp(final String key, final String val)
	{
		if (key == null || val == null)
		{
			PushLog.log("PushDBHelper.addStrKey2StrValDb invalid args, key=" + key + ", value=" + val);
			return;
		}

		sp.edit().putString(key,val).apply();
	}

	private void updateStrKey2StrVal(final String key, final String val) {
		if (sp != null) {
			updateStrKey2StrValSp(key, val);
		} else {
			updateStrKey2StrValDb(key, val);
		}
	}

	/**
	 * Changes val_str only when a row with this key exists. A missing key makes the method do
	 * nothing rather than insert, which is why addOrUpdateStrKey2StrVal asks hasStrKey first. The
	 * update matches every row with the key, so duplicate rows all get the new value.
	 */
	private void updateStrKey2StrValDb(final String key, final String val)
	{
		if (key == null || val == null)
		{
			PushLog.log("PushDBHelper.updateStrKey2StrValDb invalid args, key=" + key + ", value=" + val);
			return;
		}

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}

			cursor = db.query("str_2_str_table",
					null,
					"key_str=?",
					new String[]{key}, null, null, null);
			if (cursor.moveToNext())
			{
				ContentValues values = new ContentValues();
				values.put("key_str", key);
				values.put("val_str", val);
				PushLog.log("PushDBHelper.updateStrKey2StrVal, key=" + key + ", value=" + val);
				db.update("str_2_str_table", values, "key_str=?", new String[]{key});
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.updateStrKey2StrVal can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	private void updateStrKey2StrValSp(final String key, final String val)
	{
		if (key == null || val == null)
		{
			PushLog.log("PushDBHelper.updateStrKey2StrValSp invalid args, key=" + key + ", value=" + val);
			return;
		}

		sp.edit().putString(key,val).apply();
	}

	/**
	 * Answers from the same store that writes go to, so it matches what addOrUpdateStrKey2StrVal
	 * and getStrVal see in this process.
	 */
	public boolean hasStrKey(String key)
	{
		if (sp != null)
		{
			return hasStrKeySp(key);
		}
		return hasStrKeyDb(key);
	}

	/**
	 * String.valueOf turns a null key into the text "null", so a null key searches for that
	 * literal text instead of throwing. Only SQLiteException is caught here, while the write
	 * methods catch Throwable.
	 */
	private boolean hasStrKeyDb(String key)
	{
		boolean ret = false;
		Cursor cursor = null;

		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				return false;
			}

			cursor = db.query("str_2_str_table",
					null,
					"key_str=?",
					new String[]{String.valueOf(key)}, null, null, null);
			ret = cursor.moveToFirst();
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.hasStrKey " + e.getMessage());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * contains is true for any stored value, an empty string included.
	 */
	private boolean hasStrKeySp(String key)
	{
		return sp.contains(key);
	}

	/**
	 * Both paths return null for a null key. For a missing key the table path returns null and the
	 * preferences path returns an empty string, so a caller that needs one test for absence can
	 * use TextUtils.isEmpty, as getAllToken does for the vendor token.
	 */
	public String getStrVal(String key)
	{
		if (sp != null)
		{
			return getStrValSp(key);
		}
		return getStrValDb(key);
	}

	private String getStrValDb(String key)
	{
		if (key == null)
		{
			return null;
		}

		String val = null;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				return null;
			}

			cursor = db.rawQuery("select * from str_2_str_table where key_str=?", new String[]{key});
			if (cursor.moveToNext())
			{
				// The query selects every column, so val_str is found by name rather than by
				// position.
				val = cursor.getString(cursor.getColumnIndex("val_str"));
			}
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.getStrVal " + e.getMessage());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return val;
	}

	private String getStrValSp(String key)
	{
		if (key == null)
		{
			return null;
		}
		// With "" as the default, a missing key and a stored empty value give the same result
		// here.
		return sp.getString(key, "");
	}
	
	/**
	 * Public write for the key/value store. A null key or value is ignored, and hasStrKey then
	 * chooses between update and insert so that each key keeps a single entry. Exceptions from
	 * either branch are logged here and not passed on.
	 */
	public void addOrUpdateStrKey2StrVal(String key, String val)
	{
		if (key == null || val == null)
		{
			return;
		}

		try
		{
			if (hasStrKey(key))
			{
				updateStrKey2StrVal(key, val);
			}
			else
			{
				addStrKey2StrVal(key, val);
			}
		}
		catch (Exception e)
		{
			PushLog.log(TAG, ".addOrUpdateStrKey2StrVal Exception:" + e);
		}
		
	}

	/**
	 * Builds the token list the service reports: at most one vendor token, chosen by the first
	 * AppPackageUtil.isSupport* check that passes in the order written, then any of four other
	 * keys found in the key/value store. Each element is an object {"token": value, "type":
	 * number}, with the number copied from the pair or the map entry. An error stops the build,
	 * and the method returns whatever was already added.
	 */
	public JSONArray getAllToken()
	{
		Context context = mcontext;
		JSONArray tokens = new JSONArray();
		try
		{
			// Only the first matching check counts. On a device where several checks pass, the
			// later vendors' stored tokens are not looked at.
			Pair<String, Integer> channel;
			if (AppPackageUtil.isSupportHms(context))
			{
				channel = Pair.create("HUAWEI", 2);
			}
			else if (AppPackageUtil.isSupportHonor(context))
			{
				channel = Pair.create("HONOR", 89);
			}
			else if (AppPackageUtil.isSupportMipush(context))
			{
				channel = Pair.create("Xiaomi", 1);
			}
			else if (AppPackageUtil.isSupportOpush(context))
			{
				channel = Pair.create("OPPO", 32);
			}
			else if (AppPackageUtil.isSupportMeizuPush(context))
			{
				channel = Pair.create("Meizu", 16);
			}
			else if (AppPackageUtil.isSupportVivoPush(context))
			{
				channel = Pair.create("vivo", 64);
			}
			else
			{
				channel = null;
			}

			// The vendor token is added only when non-empty, so a missing key and a stored empty
			// string both leave it out.
			if (channel != null)
			{
				String token = getInstance(context).getStrVal(channel.first);
				if (!TextUtils.isEmpty(token))
				{
					JSONObject item = new JSONObject();
					item.put("token", token);
					item.put("type", channel.second);
					tokens.put(item);
				}
			}

			// These four keys are added whenever hasStrKey finds them, even when the stored value
			// is empty. HashMap iteration order sets their order in the array, so position in the
			// result carries no meaning.
			Map<String, Integer> otherChannels = new HashMap<String, Integer>()
			{
				{
					put("yypush", 0);
					put("Umeng", 4);
					put("FCM", 128);
					put("GT", 8);
				}
			};
			for (Map.Entry<String, Integer> e : otherChannels.entrySet())
			{
				String key = e.getKey();
				if (getInstance(context).hasStrKey(key))
				{
					String token = getInstance(context).getStrVal(key);
					JSONObject item = new JSONObject();
					item.put("token", token);
					item.put("type", e.getValue());
					tokens.put(item);
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.log(TAG, "- getAllTokenHttp: " + e.getMessage());
		}

		return tokens;
	}
	
	/**
	 * Stores one receiver component, and skips the insert when the same package and class pair
	 * already has a row, so repeated registration of the same pair keeps a single row.
	 */
	public void addReceiver(String pkg_name, String class_name)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			Cursor cursor = db.query("push_receivers",
					null,
					"pkg_name=? and class_name=?",
					new String[]{String.valueOf(pkg_name), String.valueOf(class_name)}, null, null, null);
			// This method has no finally block, so each exit below closes the cursor itself before
			// returning.
			if (cursor.moveToNext())
			{
				PushLog.log("PushDBHelper.addReceiver found receiver named " + pkg_name + "/" + class_name);
				cursor.close();
				return;
			}
			
			PushLog.log("PushDBHelper.addReceiver not found receiver named " + pkg_name + "/" + class_name);
			ContentValues values = new ContentValues();				
			values.put("pkg_name", pkg_name);
			values.put("class_name", class_name);
			if (db.insert("push_receivers", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addReceiver failed on saving receiver to db");
				cursor.close();
				return;
			}
			
			cursor.close();
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.addReceiver can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Deletes every stored receiver. AUTOINCREMENT keeps its counter in sqlite_sequence, so rows
	 * added later get ids above the deleted ones.
	 */
	public void clearAllReceivers()
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushService.clearAllReceivers");
			db.delete("push_receivers", null, null);
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.clearAllReceivers can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Returns the stored receivers as ComponentName objects in query order. It returns null both
	 * when none are stored and when the database cannot be opened, so callers must test for null
	 * rather than for an empty list. If a read fails partway, the rows already read are still
	 * returned, or null if there are none.
	 */
	public ArrayList<ComponentName> getAppReceivers()
	{
		ArrayList<ComponentName> ret = new ArrayList<ComponentName>();
		
		Cursor cursor = null;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}
			
			cursor = db.query("push_receivers",
					null,
					null,
					null, null, null, null);
			ComponentName cmpName = null;
			while(cursor.moveToNext())
			{
				String pkgName = cursor.getString(cursor.getColumnIndex("pkg_name"));
				String className = cursor.getString(cursor.getColumnIndex("class_name"));
				cmpName = new ComponentName(pkgName, className);
				PushLog.log("PushDBHelper.getAppReceivers receiver: " + cmpName.toString());
				ret.add(cmpName);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getAppReceivers can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return ret.size() > 0 ? ret : null;
	}
	
	/**
	 * push_start_info holds at most one row because setStartTimeInfo deletes before it inserts.
	 * This returns that row's times value, or -1 when the table is empty or cannot be read.
	 */
	public int getStartTimes()
	{
		int times = -1;
		Cursor cursor = null;
		
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				return times;
			}
			
			cursor = db.query("push_start_info",
					null,
					null,
					null, null, null, null);
			if (cursor.moveToFirst())
			{
				int index = cursor.getColumnIndex("times");
				times = cursor.getInt(index);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getLastStartTime can not open db for readable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return times;
	}
	
	/**
	 * Reads start_time from the same single row as getStartTimes; -1 means there is no row or the
	 * read failed.
	 */
	public long getLastStartTime()
	{
		long time = -1;
		Cursor cursor = null;
		
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				return time;
			}
			
			cursor = db.query("push_start_info",
					null,
					null,
					null, null, null, null);
			if (cursor.moveToFirst())
			{
				int index = cursor.getColumnIndex("start_time");
				time = cursor.getLong(index);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getStartTimes can not open db for readable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return time;
	}
	
	/**
	 * Empties push_start_info, after which getStartTimes and getLastStartTime both return -1 until
	 * setStartTimeInfo runs again.
	 */
	public void clearStartTimeInfo()
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushService.clearStartTimeInfo");
			db.delete("push_start_info", null, null);
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.setStartTimeInfo can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Replaces the single start record by deleting and then inserting, so this method never leaves
	 * more than one row. The two statements are separate; if the insert fails after the delete,
	 * the table is empty and false is returned.
	 */
	public boolean setStartTimeInfo(long startTime, int times)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			PushLog.log("PushService setStartTimeInfo startTime=" + startTime + ", times=" + times);
			db.delete("push_start_info", null, null);
			ContentValues values = new ContentValues();				
			values.put("start_time", startTime);
			values.put("times", times);
			if (db.insert("push_start_info", null, values) < 0)
			{
				PushLog.log("PushDBHelper.setStartTimeInfo failed on saving to db");
				return false;
			}
			
			PushLog.log("PushDBHelper.setStartTimeInfo successfully save to db");
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.setStartTimeInfo can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Keeps at most one account row: all rows are deleted first, then a row is inserted only when
	 * mAccount is non-null, so a null mAccount clears the table and still returns true. The ticket
	 * and both token columns receive the bytes of the text "null" as blobs, which
	 * getPushAccountInfoFromDB reads back with getBlob, and multi is always written as 0.
	 */
	public boolean savePushAccountInfoToDB(RegPushAppV2Req account)
	{
		try 
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			db.delete("push_account_info", null, null);
			if(account.mAccount == null)
			{
				return true;
			}
			
			ContentValues values = new ContentValues();
			values.put("appid", account.mAppID);
			values.put("account", account.mAccount);
			values.put("ticket", "null".getBytes());
			values.put("multi", 0);
			values.put("appver", account.mAppVer);
			values.put("thirdpartytoken", "null".getBytes());
			values.put("umengtoken", "null".getBytes());			
			if (db.insert("push_account_info", null, values) < 0)
			{
				PushLog.log("PushDBHelper.savePushAccountInfoToDB failed on saving to db");
				return false;
			}
			
			PushLog.log("PushDBHelper.savePushAccountInfoToDB successfully save to db");
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.savePushAccountInfoToDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();			
			return false;
		}
		
		return true;
	}

	/**
	 * Returns null when the database cannot be opened. Otherwise it returns an object whose fields
	 * keep their Java defaults (0, null, false) when the table is empty or a read fails. Columns
	 * are read by position 0 to 6, matching the push_account_info create statement.
	 */
	public PushAccountInfo getPushAccountInfoFromDB()
	{
		Cursor cursor = null;
		PushDBHelper.PushAccountInfo pushAccountInfo = null;
		try 
		{
			SQLiteDatabase db = getReadableDatabase();
			if (db == null)
			{
				return null;
			}
			pushAccountInfo = new PushDBHelper.PushAccountInfo();
			cursor = db.query("push_account_info",
					null, null, null, null, null, null);
			if (cursor.moveToFirst())
			{
				pushAccountInfo.mAppID		= 		cursor.getInt(0);
				pushAccountInfo.mAccount  	= 		cursor.getString(1);
				pushAccountInfo.mTicket   	= 		cursor.getBlob(2);
				// multi is stored as an integer, and any value above 0 reads as true.
				pushAccountInfo.mMulti 		= 		cursor.getInt(3)>0;
				pushAccountInfo.mAppver  	= 		cursor.getString(4);
				pushAccountInfo.mThirdpartyToken  	= 	cursor.getBlob(5);
				pushAccountInfo.mUmengToken = 		cursor.getBlob(6);
			}			
		} catch (Throwable e) 
		{
			PushLog.log("PushDBHelper.getPushAccountInfoFromDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		return pushAccountInfo;
	}
	
	/**
	 * Deletes every account row. true means the delete ran, not that a row was there.
	 */
	public boolean removePushAccountInfoFromDB()
	{
		try 
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				PushLog.log("PushDBHelper.removePushAccountInfoFromDB can not get db");
				return false;
			}
			
			db.delete("push_account_info", null, null);
			PushLog.log("PushDBHelper.removePushAccountInfoFromDB delete finished");
		}
		catch (SQLiteException e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.removePushAccountInfoFromDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Replaces the bound account with the given TicketInfo. The table is cleared first, so a null
	 * argument leaves it empty and returns true. getTicket reads this single row back.
	 */
	public boolean savePushAccountToPersistence(TicketInfo account)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				PushLog.log("PushDBHelper.savePushAccountToPersistence, db is null.");
				return false;
			}
			db.delete("push_account_bind_token", null, null);
			if(account == null)
			{
				PushLog.log("PushDBHelper.savePushAccountToPersistence, account is null.");
				return true;
			}

			ContentValues values = new ContentValues();
			values.put("account", account.uid);
			values.put("app_ticket", account.appTicket);
			values.put("app_ticke_type", account.tickType);
			if (db.insert("push_account_bind_token", null, values) < 0)
			{
				PushLog.log("PushDBHelper.savePushAccountToPersistence failed on saving to db");
				return false;
			}
			PushLog.log("PushDBHelper.savePushAccountToPersistence successfully save to db, when thirdparty token come or network is enable,call appBind again, account = " + account);
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.savePushAccountToPersistence can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds TicketInfo from the first row by position: column 0 is account, 1 app_ticket and 2
	 * app_ticke_type, passed to the constructor in the order account, type, ticket. Returns null
	 * when the table is empty or the read fails.
	 */
	public TicketInfo getTicket()
	{
		PushLog.log("PushDBHelper.getTicket, get the account from db");
		TicketInfo ticketInfo = null;
		Cursor cursor = null;
		try{
			SQLiteDatabase database = this.getReadableDatabase();
			if (database == null)
			{
				PushLog.log("PushDBHelper.getTicket, db is null.");
				return null;
			}

			cursor = database.query("push_account_bind_token", null,
					null, null, null, null, null);
			if(cursor.moveToFirst())
			{
				ticketInfo = new TicketInfo(cursor.getString(0), cursor.getInt(2), cursor.getString(1));
				PushLog.log("PushDBHelper.getTicket, ticketInfo = " + ticketInfo);
			}
			else
			{
				PushLog.log("PushDBHelper.getTicket, db has no account.");
				return null;
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.can not open db for readable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		return ticketInfo;
	}

	/**
	 * Deletes only rows whose account equals the argument; true is returned even when no row
	 * matched.
	 */
	public boolean removeAccountFromDB(String account)
	{

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				PushLog.log("PushDBHelper.removeAccountFromDB, db is null.");
				return false;
			}
			db.delete("push_account_bind_token", "account = ?", new String[]{account});
			PushLog.log("PushDBHelper.removeAccountFromDB, remove the account, account = " + account);
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.removeAccountFromDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		return true;
	}

	/**
	 * Maps each message id whose state bitmask is nonzero to that state, and skips rows stored
	 * with msgflag 1, which recordMsg writes when msgFlag is true. recordMsg starts each row at
	 * state 1, so a message appears here until clearMsgState brings its state to 0. Returns null
	 * only for a null database handle; after a read error the map holds what was read so far.
	 */
	public Map<Long,Long> getUnreportedMsgs()
	{
		Map<Long,Long> ret = new HashMap<Long, Long>();
		long msgid, state;
		Cursor cursor = null;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}
			
			cursor = db.query("push_msg",
					null,
					"state<>0",
					null, null, null, null);
			while(cursor.moveToNext())
			{	
				long msgflag = cursor.getLong(cursor.getColumnIndex("msgflag"));
				if( msgflag != 1) {
					msgid = cursor.getLong(cursor.getColumnIndex("msg_id"));
					state = cursor.getLong(cursor.getColumnIndex("state"));
					ret.put(msgid, state);
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getUnreportedMsgs can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return ret;
	}
	
	public void updateNetworkStatusToTimeTable(long endTimestamp)
	{		
		if (endTimestamp > Integer.MAX_VALUE || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.updateNetworkStatusToTimeTable invalid args, end=" + endTimestamp);
			return;
		}
		
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			
			// order by id desc limit 1 picks the largest id, which with AUTOINCREMENT is the most
			// recently inserted row, the one the matching add method wrote last.
			cursor = db.rawQuery("SELECT * FROM push_svc_net_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("id");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.updateNetworkStatusToTimeTable invalid index=" + columnIndex);
					return;
				}
				
				int id = cursor.getInt(columnIndex);					
				if (id > 0)
				{
					db.execSQL("update push_svc_net_time_table set end=" + endTimestamp + " where id=" + id + ";");
				}				
			}
			else
			{
				PushLog.log("PushDBHelper.updateNetworkStatusToTimeTable failed to get max id");
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.updateNetworkStatusToTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}
	
	/**
	 * Stores a received message with state 1 and the current time in milliseconds, then trims
	 * push_msg. When msgFlag is false, the message's appKey is checked against
	 * AppPackageUtil.getAppKey: a nonzero local key and a nonzero, different message key reject
	 * the message with false before anything is written. A zero on either side skips the check.
	 */
	public boolean recordMsg(PushMessage msg, boolean msgFlag)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}

			if(!msgFlag) {	
				int appkey  = AppPackageUtil.getAppKey(mcontext);
				if(appkey != 0)
				{
					try {
						if(msg.appKey != appkey && msg.appKey != 0) {
							PushLog.log("PushDBhelper.recordMsg, msg.appkey is not same with the appkey from androidmanifest.xml");
							return false;
						}
					} catch (NumberFormatException ne) {
						PushLog.log("PushDBhelper.recordMsg" + ne.toString());
					}
				}

			}
			ContentValues values = null;
			values = new ContentValues();
			values.put("msg_id", msg.msgID);
			values.put("msg_body", msg.msgBody);
			// State 1 is the bit that puts the row into getUnreportedMsgs until clearMsgState or
			// other state changes bring it to 0.
			values.put("state", 1L);
			values.put("msgflag", msgFlag);
			values.put("time_stamp",System.currentTimeMillis());
			if (db.insert("push_msg", null, values) < 0)
			{
				PushLog.log("PushDBHelper.recordMsg failed on saving msgid to db");
				return false;
			}
			
			// The trim after this log deletes the ids that lie past the first 500 when sorted
			// newest first. With 503 rows, positions 501 to 503 are the three lowest ids and are
			// removed; because it runs after every insert, the table stays at 500 rows.
			PushLog.log("PushDBHelper.recordMsg successfully save msgid to db, msg from thirdparty = " + msgFlag);
			
			//get rid of data more than 500 messages
			db.execSQL("delete from push_msg where (select count(id) from push_msg) > 500 and id in (select id from push_msg order by id desc limit (select count(id) from push_msg) offset 500)");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.recordMsg can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}

	//保存消息id到历史表
	public boolean savePushMsgToHistory(long msgid)
	{
		try
		{
			// Appends msgid and the current time in milliseconds to push_recv_history;
			// recordNotification calls this after each successful insert. Errors are logged with a
			// stack trace but not reported to PushInfoCollector.
			PushLog.log("savePushMsgToHistory, start=" + msgid);
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return false;
			}

			ContentValues values = new ContentValues();
			values.put("msgid", msgid);
			values.put("time_stamp",System.currentTimeMillis());
			// After this insert, the trim starts only once the table holds more than 500 rows, and
			// then removes every row older than 86,400,000 ms (1000*60*60*24), not just the
			// excess. With 600 rows of which 450 are older, 450 go and 150 remain; with 600 rows
			// all from the last day, none go.
			if (db.insert("push_recv_history",null, values) < 0)
			{
				PushLog.log("PushDBHelper.savePushMsgToHistory failed on saving to db");
				return false;
			}

			//delete records older than one day once there are more than 500
			db.execSQL("delete from push_recv_history where (select count(id) from push_recv_history) > 500 " +
						"and time_stamp < " + (System.currentTimeMillis() - 1000 * 60 * 60 * 24));
			PushLog.log("savePushMsgToHistory, finish!!" + msgid);
			return true;
		}
		catch (Throwable e)
		{
			PushLog.log("savePushMsgToHistory, error=" + Log.getStackTraceString(e));
			return false;
		}
	}

	/**
	 * Immutable value for the single delayed message in push_delaymsg_table. Its constructor takes
	 * fields in the order of table columns 1 to 6, which getPushDelayMsg reads by position.
	 */
	public static class PushDelayMsg{
		public final long pushid;
		public final long msgid;
		public final String payload;
		public final long time;
		public final int channel;
		public final int transType;

		public PushDelayMsg(long pushid, long msgid, String payload, long time, int channel, int transType) {
			this.pushid = pushid;
			this.msgid = msgid;
			this.payload = payload;
			this.time = time;
			this.channel = channel;
			this.transType = transType;
		}

		@Override
		public String toString() {
			return "PushDelayMsg{" +
					"pushid=" + pushid +
					", msgid=" + msgid +
					", payload=" + payload +
					", time=" + time +
					", channel=" + channel +
					", transType=" + transType +
					'}';
		}
	}

	/**
	 * Returns the first row as a PushDelayMsg, or null when the table is empty, a read fails or
	 * the database cannot be opened. It is synchronized on this instance together with
	 * delPushDelayMsgFromDB and isDuplicateMsg; savePushDelayMsgToDB is not synchronized.
	 */
	public synchronized PushDelayMsg getPushDelayMsg() {
		Cursor cursor = null;
		PushDelayMsg ret = null;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				return null;
			}
			cursor = db.query("push_delaymsg_table",
					null,
					null,
					null, null, null, null);
			if (cursor.moveToFirst())
			{
				// Returning inside try still runs finally, so the cursor is closed after the
				// values have been copied into the new object.
				return new PushDelayMsg(cursor.getLong(1),cursor.getLong(2),
						cursor.getString(3),cursor.getLong(4), cursor.getInt(5),
						cursor.getInt(6));
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getPushDelayMsg can not open db for readable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}

		return null;
	}

	/**
	 * isTableEmpty returns 1 for empty, 0 for rows and -1 on error, so an error counts as not
	 * empty here.
	 */
	public boolean isEmptyDelayTable()
	{
		return isTableEmpty("push_delaymsg_table")==1?true:false;
	}

	/**
	 * Clears the delayed message table; true means the delete ran, not that a row existed.
	 */
	public synchronized boolean delPushDelayMsgFromDB()
	{
	
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			db.delete("push_delaymsg_table", null, null);
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.push_delaymsg_table can not open db for writeable: " + Log.getStackTraceString(e));
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		return true;		
	}	

	/**
	 * Replaces any stored delayed message: the table is cleared first, and a null message or null
	 * payload then leaves it empty and returns true. time_stamp records when the row was saved, in
	 * milliseconds, apart from the message's own time field.
	 */
	public boolean savePushDelayMsgToDB(PushDelayMsg delayMsg)
	{
		try
		{
			PushLog.log("savePushDelayMsggToDB, start=" + delayMsg);
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			db.delete("push_delaymsg_table",null,null);
			if(delayMsg == null || delayMsg.payload == null) {
				return true;
			}
			
			ContentValues values = new ContentValues();		
			values.put("pushid",delayMsg.pushid);
			values.put("msgid",delayMsg.msgid);
			values.put("msg_body", delayMsg.payload);
			values.put("msg_time",delayMsg.time);
			values.put("msg_channel",delayMsg.channel);
			values.put("trans_type",delayMsg.transType);
			values.put("time_stamp",System.currentTimeMillis());
			if (db.insert("push_delaymsg_table",null, values) < 0)
			{
				PushLog.log("PushDBHelper.savePushDelayMsggToDB failed on saving to db");
				return false;
			}
			
			PushLog.log("savePushDelayMsggToDB, finish!!" + delayMsg);
		}
		catch (Throwable e)
		{
			PushLog.log("savePushDelayMsggToDB, error=" + Log.getStackTraceString(e));
			return false;
		}
		
		return true;
	}
	
	/**
	 * True when push_notification_state_statistics already holds a row for this msgid, whatever
	 * its state or channel; recordNotification adds those rows. A query error gives false, so the
	 * message is then not treated as a duplicate.
	 */
	public synchronized boolean isDuplicateMsg(long msgidMask)
	{
		boolean ret = false;
		Cursor cursor = null;
		
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				return false;
			}
			
			cursor = db.query("push_notification_state_statistics",
					null,
					"msgid=" + msgidMask,
					null, null, null, null);
			if (cursor.moveToFirst())
			{
				//到达以后就算作存在了
				ret = true;
			}
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.isDuplicateMsg " + e.getMessage());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}

	/**
	 * Value for a row of push_localpush_table; UNREAD and READED are the two values its unread
	 * field takes.
	 */
	public static class PushLocalPush{
		public static final int UNREAD = 0;
		public static final int READED = 1;
		public final String pushId;
		public final String payload;
		public final long createTime;
		public final int ttl;
		public final int unread;

		public PushLocalPush(String pushId, String payload, long createTime, int ttl, int unread) {
			this.pushId = pushId;
			this.payload = payload;
			this.createTime = createTime;
			this.ttl = ttl;
			this.unread = unread;
		}

		@Override
		public String toString() {
			return "PushLocalPush{" +
					"pushId=" + pushId +
					", payload=" + payload +
					", createTime=" + createTime +
					", ttl=" + ttl +
					", unread=" + unread +
					'}';
		}

		/**
		 * True when timeStamp lies in the closed window from createTime to createTime plus ttl *
		 * 3,600,000, so both times must be on that scale. With createTime 1000 and ttl 2 the
		 * window ends at 7,201,000. The product is int arithmetic, so ttl must stay at or below
		 * 596 (596 * 3,600,000 = 2,145,600,000) to fit.
		 */
		public boolean isMatchTime(long timeStamp) {
			if (timeStamp >= createTime && timeStamp <= (createTime + ttl * 1000 * 60 * 60))
				return true;
			return false;
		}
	}

	/**
	 * Appends one network interval with its type. A later updateNetworkStatusToTimeTable moves the
	 * end of this newest row. Both timestamps must lie within 0 to Integer.MAX_VALUE or nothing is
	 * written, the same range clearDirtyData checks.
	 */
	public void addNetworkStatusToTimeTable(int type, long startTimestamp, long endTimestamp)
	{
		if (startTimestamp > Integer.MAX_VALUE || endTimestamp > Integer.MAX_VALUE || startTimestamp < 0 || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.addNetworkStatusToTimeTable invalid args, type=" + type
							+", start=" + startTimestamp
							+", end=" + endTimestamp);
			return;
		}
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushDBHelper.addNetworkStatusToTimeTable type=" + type
							+", start=" + startTimestamp
							+", end=" + endTimestamp);
			ContentValues values = new ContentValues();				
			values.put("type", type);
			values.put("start", startTimestamp);
			values.put("end", endTimestamp);			
			if (db.insert("push_svc_net_time_table", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addNetworkStatusToTimeTable failed on saving to db");
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.addNetworkStatusToTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Same as the network table, except the connection flag is stored as 1 or 0, which
	 * getTcpStatusTimeTable turns back into a boolean by testing for 1.
	 */
	public void addTcpStatusToTimetable(boolean tcpConnected, long startTimestamp, long endTimestamp)
	{
		if (startTimestamp > Integer.MAX_VALUE || endTimestamp > Integer.MAX_VALUE || startTimestamp < 0 || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.addTcpStatusToTimetable invalid args, tcp_connected=" + tcpConnected
							+", start=" + startTimestamp
							+", end=" + endTimestamp);
			return;
		}
		
		int connected = (tcpConnected == true) ? 1 : 0;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushDBHelper.addTcpStatusToTimetable tcp_connected=" + tcpConnected
							+", start=" + startTimestamp
							+", end=" + endTimestamp);
			ContentValues values = new ContentValues();				
			values.put("tcp_connected", connected);
			values.put("start", startTimestamp);
			values.put("end", endTimestamp);			
			if (db.insert("push_svc_tcp_time_table", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addTcpStatusToTimetable failed on saving to db");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.addTcpStatusToTimetable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}

	/**
	 * Starts a service-alive interval; updatePushSvcRunningTime later moves its end, and
	 * revisePushSvcRunningTime may shift it.
	 */
	public void addPushSvcRunningTime(long startTimestamp, long endTimestamp)
	{
		if (startTimestamp > Integer.MAX_VALUE || endTimestamp > Integer.MAX_VALUE || startTimestamp < 0 || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.addPushSvcRunningTime invalid args, start=" + startTimestamp
							+", end=" + endTimestamp);
			return;
		}

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}

			PushLog.log("PushDBHelper.addPushSvcRunningTime start=" + startTimestamp
							+", end=" + endTimestamp);
			ContentValues values = new ContentValues();
			values.put("start", startTimestamp);
			values.put("end", endTimestamp);
			if (db.insert("push_svc_alive_time_table", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addPushSvcRunningTime failed on saving to db");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.addPushSvcRunningTime can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Same newest-row update as updateNetworkStatusToTimeTable, applied to
	 * push_svc_alive_time_table. An empty table is logged and left unchanged.
	 */
	public void updatePushSvcRunningTime(long endTimestamp)
	{
		if (endTimestamp > Integer.MAX_VALUE || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.updatePushSvcRunningTime invalid args, end=" + endTimestamp);
			return;
		}
		
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			
			cursor = db.rawQuery("SELECT * FROM push_svc_alive_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("id");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.updatePushSvcRunningTime invalid index=" + columnIndex);
					return;
				}
				
				int id = cursor.getInt(columnIndex);					
				if (id > 0)
				{
					db.execSQL("update push_svc_alive_time_table set end=" + endTimestamp + " where id=" + id + ";");
				}				
			}
			else
			{
				PushLog.log("PushDBHelper.updatePushSvcRunningTime failed to get max id");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.updatePushSvcRunningTime can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}
	
	/**
	 * Sets end on the newest TCP row, the one addTcpStatusToTimetable wrote last; the range check
	 * matches the add method's.
	 */
	public void updateTcpStatusToTimetable(long endTimestamp)
	{
		if (endTimestamp > Integer.MAX_VALUE || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.updateTcpStatusToTimetable invalid args, end=" + endTimestamp);
			return;
		}
		
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			
			cursor = db.rawQuery("SELECT * FROM push_svc_tcp_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("id");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.updateTcpStatusToTimetable invalid index=" + columnIndex);
					return;
				}
				
				int id = cursor.getInt(columnIndex);					
				if (id > 0)
				{
					db.execSQL("update push_svc_tcp_time_table set end=" + endTimestamp + " where id=" + id + ";");
				}				
			}
			else
			{
				PushLog.log("PushDBHelper.updateTcpStatusToTimetable failed to get max id");
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.updateTcpStatusToTimetable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}
	
	/**
	 * Appends one app status interval; updateAppRunningStatusToTimeTable later moves its end.
	 */
	public void addAppRunningStatusToTimeTable(int type, long startTimestamp, long endTimestamp)
	{
		if (startTimestamp > Integer.MAX_VALUE || endTimestamp > Integer.MAX_VALUE || startTimestamp < 0 || endTimestamp < 0)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.addAppRunningStatusToTimeTable invalid args, status=" + type
							+", start=" + startTimestamp
							+", end=" + endTimestamp);
			return;
		}
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushDBHelper.addAppRunningStatusToTimeTable status=" + type
							+", start=" + startTimestamp
							+", end=" + endTimestamp);
			ContentValues values = new ContentValues();				
			values.put("status", type);
			values.put("start", startTimestamp);
			values.put("end", endTimestamp);			
			if (db.insert("app_running_status_table", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addAppRunningStatusToTimeTable failed on saving to db");
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.addAppRunningStatusToTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Sets end on the newest app status row; older rows keep the end they had.
	 */
	public void updateAppRunningStatusToTimeTable(long endTimestamp)
	{		
		if (endTimestamp > Integer.MAX_VALUE || endTimestamp < 0)
		{
			PushLog.log("PushDBHelper.updateAppRunningStatusToTimeTable invalid args, end=" + endTimestamp);
			return;
		}
		
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			
			cursor = db.rawQuery("SELECT * FROM app_running_status_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("id");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.updateAppRunningStatusToTimeTable invalid index=" + columnIndex);
					return;
				}
				
				int id = cursor.getInt(columnIndex);					
				if (id > 0)
				{
					db.execSQL("update app_running_status_table set end=" + endTimestamp + " where id=" + id + ";");
				}				
			}
			else
			{
				PushLog.log("PushDBHelper.updateAppRunningStatusToTimeTable failed to get max id");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.updateAppRunningStatusToTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}
	
	/**
	 * Appends a single status point with one time. There is no end column or matching update
	 * method; reviseAppNetAccess is the only way the time changes afterwards.
	 */
	public void addAppNetworkAccess(int status, long time)
	{
		if (time > Integer.MAX_VALUE || time < 0)
		{
			PushLog.log("PushDBHelper.addAppNetworkAccess invalid args, status=" + status
							+", time=" + time);
			return;
		}
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			PushLog.log("PushDBHelper.addAppNetworkAccess status=" + status + ", time=" + time);
			ContentValues values = new ContentValues();				
			values.put("status", status);
			values.put("time", time);						
			if (db.insert("app_net_access_table", null, values) < 0)
			{
				PushLog.log("PushDBHelper.addAppNetworkAccess failed on saving to db");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.addAppNetworkAccess can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Returns the type of the newest network row, or -1 when the table is empty, the column is
	 * missing or a read fails.
	 */
	public int getLastNetStatus()
	{
		Cursor cursor = null;
		int ret = -1;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return ret;	
			}
			cursor = db.rawQuery("SELECT type FROM push_svc_net_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("type");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.updatePushSvcRunningTime invalid index=" + columnIndex);
					return ret;
				}
				ret = cursor.getInt(columnIndex);
				PushLog.log("PushDBHelper.updatePushSvcRunningTime got type=" + ret);
			}
			else
			{
				PushLog.log("PushDBHelper.getLastNetStatus failed");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getLastNetStatus can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the 1 or 0 stored in the newest TCP row, or -1 when there is none or a read fails.
	 */
	public int getLastTcpStatus()
	{
		Cursor cursor = null;
		int ret = -1;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return ret;	
			}
			cursor = db.rawQuery("SELECT tcp_connected FROM push_svc_tcp_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("tcp_connected");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.updatePushSvcRunningTime invalid index=" + columnIndex);
					return ret;
				}
				
				ret = cursor.getInt(columnIndex);
				PushLog.log("PushDBHelper.updatePushSvcRunningTime got tcpConnected=" + ret);
			}
			else
			{
				PushLog.log("PushDBHelper.getLastTcpStatus failed");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getLastTcpStatus can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return ret;
	}
	
	/**
	 * Uses two sentinels: -1 when the database handle is null, and -100 when the table is empty,
	 * the column is missing or a read fails. Any other value is the stored status.
	 */
	public int getLastAppRunningStatus()
	{
		int status = -100;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return -1;	
			}
			cursor = db.rawQuery("SELECT status FROM app_running_status_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("status");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.getLastAppRunningStatus invalid index=" + columnIndex);
					return status;
				}
				status = cursor.getInt(columnIndex);
				PushLog.log("PushDBHelper.getLastAppRunningStatus got status=" + status);
			}
			else
			{
				PushLog.log("PushDBHelper.getLastAppRunningStatus failed");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getLastAppRunningStatus can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return status;
	}

	/**
	 * cmd is the primary key, so there is at most one row per command. Returns null for a null
	 * name, a missing row, missing columns or a read error.
	 */
	public PushCmdTime getCmdTime(String cmd)
	{
		if (cmd == null)
		{
			return null;
		}

		PushCmdTime cmdTime = null;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return null;
			}
			cursor = db.rawQuery("SELECT * FROM push_cmd_time_table where cmd=?", new String[]{cmd});
			if (cursor != null && cursor.moveToNext())
			{
				int indexCmdKey = cursor.getColumnIndex("cmd_key");
				int indexTime = cursor.getColumnIndex("time");
				PushLog.log("PushDBHelper.getCmdTime indexCmdKey=" + indexCmdKey + ", indexTime=" + indexTime);
				if (indexCmdKey != -1 && indexTime != -1)
				{
					cmdTime = new PushCmdTime();
					cmdTime.mCmd = cmd;
					cmdTime.mCmdKey = cursor.getLong(indexCmdKey);
					cmdTime.mTime = cursor.getLong(indexTime);
					PushLog.inst();
					PushLog.log("PushDBHelper.getCmdTime got cmd_key=" + cmdTime.mCmdKey + ", time=" + cmdTime.mTime);
				}
				else
				{
					PushLog.log("PushDBHelper.getCmdTime invalid indexCmdKey=" + indexCmdKey + ", indexTime=" + indexTime);
				}
			}
			else
			{
				PushLog.log("PushDBHelper.getCmdTime failed");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getCmdTime can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return cmdTime;
	}

	/**
	 * Upsert keyed by cmd: an existing row gets new cmd_key and time through a bound update, and
	 * otherwise a new row is inserted, so getCmdTime afterwards returns this pair.
	 */
	public void updateCmdTimeTable(String cmd, long cmdKey, long time)
	{
		PushLog.log("PushDBHelper.updateCmdTimeTable cmd=" + cmd + ", cmdKey=" + cmdKey + ", time=" + time);
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;
			}
			cursor = db.rawQuery("SELECT * FROM push_cmd_time_table where cmd=?", new String[]{cmd});
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("cmd");
				if (columnIndex != -1)
				{
					PushLog.log("PushDBHelper.updateCmdTimeTable update");
					// execSQL binds the three strings in order. The cmd_key and time columns have
					// numeric affinity, so SQLite stores the numeric text as integers.
					db.execSQL("update push_cmd_time_table set cmd_key=?, time=? where cmd=?",
							new String[]{Long.toString(cmdKey), Long.toString(time), cmd});
				}
				else
				{
					PushLog.log("PushDBHelper.updateCmdTimeTable invalid index=" + columnIndex);
				}
			}
			else
			{
				PushLog.log("PushDBHelper.updateCmdTimeTable add new line");
				ContentValues values = new ContentValues();
				values.put("cmd", cmd);
				values.put("cmd_key", cmdKey);
				values.put("time", time);
				if (db.insert("push_cmd_time_table", null, values) < 0)
				{
					PushLog.log("PushDBHelper.updateCmdTimeTable failed on saving to db");
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.updateCmdTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	/**
	 * Deletes rows whose start is below the smaller of pushSvcStartTime and the newest row's
	 * start. With argument 500 and newest start 800, rows with start < 500 go; with argument 900
	 * and newest 800, rows with start < 800 go and the newest row survives. On an empty table the
	 * newest start stays 0, so the cutoff is 0 for any non-negative argument.
	 */
	public void clearAppRunningStatusBeforeStart(long pushSvcStartTime)
	{
		PushLog.log("PushDBHelper.clearAppRunningStatusBeforeStart start=" + pushSvcStartTime);
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			long lastPushSvcStartTime = 0;
			cursor = db.rawQuery("SELECT start FROM app_running_status_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("start");
				if (columnIndex == -1)									
				{
					PushLog.log("PushDBHelper.clearAppRunningStatusBeforeStart invalid index=" + columnIndex);
				}
				else
				{
					lastPushSvcStartTime = cursor.getLong(columnIndex);											
				}
			}
			else
			{
				PushLog.log("PushDBHelper.clearAppRunningStatusBeforeStart failed");			
			}
			
			long compareTime = 0;
			if (pushSvcStartTime < lastPushSvcStartTime)
			{
				compareTime = pushSvcStartTime;		
			}
			else
			{
				compareTime = lastPushSvcStartTime;	
			}
			//clear all data before compareTime
			db.execSQL("delete from app_running_status_table where start<"	+ compareTime);
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.clearAppRunningStatusBeforeStart can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}

	/**
	 * Deletes access points with time strictly below the argument; no newest-row bound applies
	 * here, unlike the other clear methods.
	 */
	public void clearAppNetAccessBeforeStart(long time)
	{
		PushLog.log("PushDBHelper.clearAppNetAccessBeforeStart time=" + time);
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;
			}
			db.execSQL("delete from app_net_access_table where time<" + time);
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.clearAppNetAccessBeforeStart can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Same cutoff as clearAppRunningStatusBeforeStart, the smaller of the argument and the newest
	 * row's start, applied to the TCP table.
	 */
	public void clearTcpStatusTimeTableBeforeStart(long pushSvcStartTime)
	{		
		PushLog.log("PushDBHelper.clearTcpStatusTimeTableBeforeStart start=" + pushSvcStartTime);
		Cursor cursor = null;
		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			long lastPushSvcStartTime = 0;
			cursor = db.rawQuery("SELECT start FROM push_svc_tcp_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("start");
				if (columnIndex == -1)									
				{
					PushLog.log("PushDBHelper.clearTcpStatusTimeTableBeforeStart invalid index=" + columnIndex);
				}
				else
				{
					lastPushSvcStartTime = cursor.getLong(columnIndex);
				}
			}
			else
			{
				PushLog.log("PushDBHelper.clearTcpStatusTimeTableBeforeStart failed");
			}
			
			long compareTime = 0;
			if (pushSvcStartTime < lastPushSvcStartTime)
			{
				compareTime = pushSvcStartTime;		
			}
			else
			{
				compareTime = lastPushSvcStartTime;	
			}
			//clear all data before compareTime
			db.execSQL("delete from push_svc_tcp_time_table where start<"
					+ compareTime);
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.clearTcpStatusTimeTableBeforeStart can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}
	
	/**
	 * Same cutoff rule on the network table. A missing start column leaves the newest start at 0,
	 * so only rows with start below 0 are deleted.
	 */
	public void clearNetStatusTimeTableBeforeStart(long pushSvcStartTime)
	{		
		PushLog.log("PushDBHelper.clearNetStatusTimeTableBeforeStart start=" + pushSvcStartTime);
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			long lastPushSvcStartTime = 0;
			cursor = db.rawQuery("SELECT start FROM push_svc_net_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("start");
				if (columnIndex == -1)									
				{
					PushLog.log("PushDBHelper.clearNetStatusTimeTableBeforeStart invalid index=" + columnIndex);
				}
				else
				{
					lastPushSvcStartTime = cursor.getLong(columnIndex);											
				}
			}
			else
			{
				PushLog.log("PushDBHelper.clearNetStatusTimeTableBeforeStart failed");
			}
			
			long compareTime = 0;
			if (pushSvcStartTime < lastPushSvcStartTime)
			{
				compareTime = pushSvcStartTime;		
			}
			else
			{
				compareTime = lastPushSvcStartTime;	
			}
			//clear all data before compareTime
			db.execSQL("delete from push_svc_net_time_table where start<" + compareTime);
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.clearNetStatusTimeTableBeforeStart can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}		
	}
	
	/**
	 * Same cutoff rule on push_svc_alive_time_table, so the newest alive interval is kept whenever
	 * the argument is at or above its start.
	 */
	public void clearPushSvcRunningTimeBeforeStart(long pushSvcStartTime)
	{		
		PushLog.log("PushDBHelper.clearPushSvcRunningTimeBeforeStart start=" + pushSvcStartTime);
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;	
			}
			long lastPushSvcStartTime = 0;
			cursor = db.rawQuery("SELECT start FROM push_svc_alive_time_table order by id desc limit 1", null);
			if (cursor != null && cursor.moveToNext())
			{
				int columnIndex = cursor.getColumnIndex("start");
				if (columnIndex == -1)									
				{
					PushLog.log("PushDBHelper.clearPushSvcRunningTimeBeforeStart invalid index=" + columnIndex);
				}
				else
				{
					lastPushSvcStartTime = cursor.getLong(columnIndex);											
				}
			}
			else
			{
				PushLog.log("PushDBHelper.clearPushSvcRunningTimeBeforeStart failed");			
			}
			
			long compareTime = 0;
			if (pushSvcStartTime < lastPushSvcStartTime)
			{
				compareTime = pushSvcStartTime;		
			}
			else
			{
				compareTime = lastPushSvcStartTime;	
			}
			//clear all data before compareTime
			db.execSQL("delete from push_svc_alive_time_table where start<"	+ compareTime);
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.clearPushSvcRunningTimeBeforeStart can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}			
	}
	
	/**
	 * Shifts service intervals by a time difference: newPushSvcStartTime is added to start and
	 * end, not assigned. It finds rows whose start equals pushSvcStartTime, takes the lowest id in
	 * the unbroken run of ids ending at the highest match, and shifts that row and every later
	 * one. With matches at ids 3, 7 and 8 and difference 100, the run is 8, 7, so every row with
	 * id >= 7 gains 100 on both columns.
	 */
	public void revisePushSvcRunningTime(long pushSvcStartTime, long newPushSvcStartTime)
	{
		// A negative difference passes both checks, so times can move back. A zero difference or a
		// start of 0 or below returns without work.
		if (pushSvcStartTime > Integer.MAX_VALUE || newPushSvcStartTime > Integer.MAX_VALUE || pushSvcStartTime < 0)
		{
			return;
		}
		
		PushLog.log("PushDBHelper.revisePushSvcRunningTime svcStart=" + pushSvcStartTime
					+", timeDifference=" + newPushSvcStartTime);
		if (pushSvcStartTime <= 0 || newPushSvcStartTime == 0)
		{
			return;	
		}
		Cursor cursor = null;
		Cursor c = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			cursor = null;
			c = db.rawQuery("select * from push_svc_alive_time_table where start=?", new String[]{Long.toString(pushSvcStartTime)});
			int cnt = c.getCount();
			ArrayList<Integer> idList = new ArrayList<Integer>();
			PushLog.log("PushDBHelper.revisePushSvcRunningTime rowCount=" + cnt);
			while (c.moveToNext())
			{
				int id = c.getInt(c.getColumnIndex("id"));
				idList.add(id);	
			}
			
			if (idList.size() > 0)
			{
				Collections.sort(idList);
				//id must be consecutive numbers
				int useID = idList.get(idList.size() - 1);
				for (int i = idList.size() - 1;i > 0;--i)
				{
					// The right side is an int after the subtraction, so the left Integer is
					// unboxed and the values are compared, not references.
					if (idList.get(i - 1) != idList.get(i) - 1)
					{
						break;	
					}
					
					useID = idList.get(i - 1);
				}
				PushLog.log("PushDBHelper.revisePushSvcRunningTime has " + idList.size() + " ids: " + idList.toString());
				PushLog.log("PushDBHelper.revisePushSvcRunningTime use id=" + useID);
				if (useID != -1)
				{
					cursor = db.rawQuery("select * from push_svc_alive_time_table where id>=?", new String[]{Integer.toString(useID)});
					while (cursor.moveToNext())
					{
						// Column indexes come from c, the first cursor; both cursors select * from
						// the same table, so the positions agree.
						long currentStart = cursor.getLong(c.getColumnIndex("start"));
						long currentEnd = cursor.getLong(c.getColumnIndex("end"));
						long newCurrentStart = currentStart + newPushSvcStartTime;
						long newCurrentEnd = currentEnd + newPushSvcStartTime;
						int currentID = cursor.getInt(c.getColumnIndex("id"));
						PushLog.log("PushDBHelper.revisePushSvcRunningTime id=" + currentID
										+ ", start from (" + PushTimeCalculator.secondToDate(currentStart) 
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentStart) + ")"
										+ ", end from (" + PushTimeCalculator.secondToDate(currentEnd)
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentEnd) + ")");
						db.execSQL("update push_svc_alive_time_table set start="
									+ newCurrentStart + ",end=" + newCurrentEnd
									+ " where id=" + currentID + ";");
					}					
				}
			}
			else
			{
				PushLog.log("PushDBHelper.revisePushSvcRunningTime no ids");			
			}
		}

		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.revisePushSvcRunningTime can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
			
			if (cursor != null)
			{
				cursor.close();
			}
		}			
	}
	
	/**
	 * Same shift as revisePushSvcRunningTime, applied to push_svc_net_time_table. The first check
	 * has no negative-start test, but the pushSvcStartTime <= 0 return below covers that case.
	 */
	public void reviseNetStatusTimeTable(long pushSvcStartTime, long newPushSvcStartTime)
	{
		if (pushSvcStartTime > Integer.MAX_VALUE || newPushSvcStartTime > Integer.MAX_VALUE)
		{
			return;
		}
		
		PushLog.log("PushDBHelper.reviseNetStatusTimeTable svcStart=" + pushSvcStartTime
					+", timeDifference=" + newPushSvcStartTime);
		if (pushSvcStartTime <= 0 || newPushSvcStartTime == 0)
		{
			return;	
		}
		Cursor cursor = null;
		Cursor c = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			c = db.rawQuery("select * from push_svc_net_time_table where start=?", new String[]{Long.toString(pushSvcStartTime)});
			int cnt = c.getCount();
			ArrayList<Integer> idList = new ArrayList<Integer>();
			PushLog.log("PushDBHelper.reviseNetStatusTimeTable rowCount=" + cnt);
			while (c.moveToNext())
			{
				int id = c.getInt(c.getColumnIndex("id"));
				idList.add(id);	
			}
			
			if (idList.size() > 0)
			{
				Collections.sort(idList);
				//id must be consecutive numbers
				int useID = idList.get(idList.size() - 1);
				for (int i = idList.size() - 1;i > 0;--i)
				{
					if (idList.get(i - 1) != idList.get(i) - 1)
					{
						break;	
					}
					
					useID = idList.get(i - 1);
				}
				PushLog.log("PushDBHelper.reviseNetStatusTimeTable has " + idList.size() + " ids: " + idList.toString());
				PushLog.log("PushDBHelper.reviseNetStatusTimeTable use id=" + useID);
				if (useID != -1)
				{
					cursor = db.rawQuery("select * from push_svc_net_time_table where id>=?", new String[]{Integer.toString(useID)});
					while (cursor.moveToNext())
					{
						long currentStart = cursor.getLong(c.getColumnIndex("start"));
						long currentEnd = cursor.getLong(c.getColumnIndex("end"));
						long newCurrentStart = currentStart + newPushSvcStartTime;
						long newCurrentEnd = currentEnd + newPushSvcStartTime;
						int currentID = cursor.getInt(c.getColumnIndex("id"));
						PushLog.log("PushDBHelper.reviseNetStatusTimeTable id=" + currentID
										+ ", start from (" + PushTimeCalculator.secondToDate(currentStart) 
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentStart) + ")"
										+ ", end from (" + PushTimeCalculator.secondToDate(currentEnd)
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentEnd) + ")");
						db.execSQL("update push_svc_net_time_table set start="
									+ newCurrentStart + ",end=" + newCurrentEnd
									+ " where id=" + currentID + ";");
					}					
				}
			}
			else
			{
				PushLog.log("PushDBHelper.reviseNetStatusTimeTable no ids");			
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.reviseNetStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
			
			if (cursor != null)
			{
				cursor.close();
			}
		}			
	}
	
	/**
	 * Same shift and id-run selection as revisePushSvcRunningTime, applied to
	 * push_svc_tcp_time_table.
	 */
	public void reviseTcpStatusTimeTable(long pushSvcStartTime, long newPushSvcStartTime)
	{
		if (pushSvcStartTime > Integer.MAX_VALUE || newPushSvcStartTime > Integer.MAX_VALUE || pushSvcStartTime < 0)
		{
			return;
		}
		
		PushLog.log("PushDBHelper.reviseTcpStatusTimeTable svcStart=" + pushSvcStartTime
					+", timeDifference=" + newPushSvcStartTime);
		if (pushSvcStartTime <= 0 || newPushSvcStartTime == 0)
		{
			return;	
		}
		Cursor cursor = null;
		Cursor c = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			c = db.rawQuery("select * from push_svc_tcp_time_table where start=?", new String[]{Long.toString(pushSvcStartTime)});
			int cnt = c.getCount();
			PushLog.log("PushDBHelper.reviseTcpStatusTimeTable rowCount=" + cnt);
			ArrayList<Integer> idList = new ArrayList<Integer>();
			while (c.moveToNext())
			{
				int id = c.getInt(c.getColumnIndex("id"));
				idList.add(id);	
			}
			
			if (idList.size() > 0)
			{
				Collections.sort(idList);
				//id must be consecutive numbers
				int useID = idList.get(idList.size() - 1);
				for (int i = idList.size() - 1;i > 0;--i)
				{
					if (idList.get(i - 1) != idList.get(i) - 1)
					{
						break;	
					}
					
					useID = idList.get(i - 1);
				}
				
				PushLog.log("PushDBHelper.reviseTcpStatusTimeTable has " + idList.size() + " ids: " + idList.toString());
				PushLog.log("PushDBHelper.reviseTcpStatusTimeTable use id=" + useID);
				if (useID != -1)
				{
					cursor = db.rawQuery("select * from push_svc_tcp_time_table where id>=?", new String[]{Integer.toString(useID)});
					while (cursor.moveToNext())
					{
						long currentStart = cursor.getLong(c.getColumnIndex("start"));
						long currentEnd = cursor.getLong(c.getColumnIndex("end"));
						long newCurrentStart = currentStart + newPushSvcStartTime;
						long newCurrentEnd = currentEnd + newPushSvcStartTime;
						int currentID = cursor.getInt(c.getColumnIndex("id"));
						PushLog.log("PushDBHelper.reviseTcpStatusTimeTable id=" + currentID
										+ ", start from (" + PushTimeCalculator.secondToDate(currentStart) 
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentStart) + ")"
										+ ", end from (" + PushTimeCalculator.secondToDate(currentEnd)
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentEnd) + ")");
						db.execSQL("update push_svc_tcp_time_table set start="
									+ newCurrentStart + ",end=" + newCurrentEnd
									+ " where id=" + currentID + ";");
					}					
				}
			}
			else
			{
				PushLog.log("PushDBHelper.reviseTcpStatusTimeTable no ids");			
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.reviseTcpStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
			
			if (cursor != null)
			{
				cursor.close();
			}
		}			
	}
	
	/**
	 * Shifts the single time column of app_net_access_table, matching rows on time rather than
	 * start. There is no Integer.MAX_VALUE check on entry; a shifted time outside 0 to
	 * Integer.MAX_VALUE is stored and later counts as dirty in clearDirtyData.
	 */
	public void reviseAppNetAccess(long pushSvcStartTime, long newPushSvcStartTime)
	{		
		PushLog.log("PushDBHelper.reviseAppNetAccess svcStart=" + pushSvcStartTime
					+", timeDifference=" + newPushSvcStartTime);
		if (pushSvcStartTime <= 0 || newPushSvcStartTime == 0)
		{
			return;	
		}
		Cursor cursor = null;
		Cursor c = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			c = db.rawQuery("select * from app_net_access_table where time=?", new String[]{Long.toString(pushSvcStartTime)});
			int cnt = c.getCount();
			ArrayList<Integer> idList = new ArrayList<Integer>();
			PushLog.log("PushDBHelper.reviseAppNetAccess rowCount=" + cnt);
			while (c.moveToNext())
			{
				int id = c.getInt(c.getColumnIndex("id"));
				idList.add(id);	
			}
			
			if (idList.size() > 0)
			{
				Collections.sort(idList);
				//id must be consecutive numbers
				int useID = idList.get(idList.size() - 1);
				for (int i = idList.size() - 1;i > 0;--i)
				{
					if (idList.get(i - 1) != idList.get(i) - 1)
					{
						break;	
					}
					
					useID = idList.get(i - 1);
				}
				PushLog.log("PushDBHelper.reviseAppNetAccess has " + idList.size() + " ids: " + idList.toString());
				PushLog.log("PushDBHelper.reviseAppNetAccess use id=" + useID);
				if (useID != -1)
				{
					cursor = db.rawQuery("select * from app_net_access_table where id>=?", new String[]{Integer.toString(useID)});
					while (cursor.moveToNext())
					{
						long currentTime = cursor.getLong(c.getColumnIndex("time"));
						long newCurrentStart = currentTime + newPushSvcStartTime;						
						int currentID = cursor.getInt(c.getColumnIndex("id"));
						PushLog.log("PushDBHelper.reviseAppRunningStatus id=" + currentID
										+ ", time from (" + PushTimeCalculator.secondToDate(currentTime) 
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentStart) + ")");
						db.execSQL("update app_net_access_table set time=" + newCurrentStart + " where id=" + currentID + ";");
					}					
				}
			}
			else
			{
				PushLog.log("PushDBHelper.reviseAppNetAccess no ids");			
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.reviseAppNetAccess can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
			
			if (cursor != null)
			{
				cursor.close();
			}
		}			
	}
	
	/**
	 * Same shift as revisePushSvcRunningTime on app_running_status_table, also without the range
	 * check on entry.
	 */
	public void reviseAppRunningStatus(long pushSvcStartTime, long newPushSvcStartTime)
	{			
		PushLog.log("PushDBHelper", " reviseAppRunningStatus svcStart=" + pushSvcStartTime
					+", timeDifference=" + newPushSvcStartTime);
		if (pushSvcStartTime <= 0 || newPushSvcStartTime == 0)
		{
			return;	
		}
		Cursor cursor = null;
		Cursor c = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return;
			}
			c = db.rawQuery("select * from app_running_status_table where start=?", new String[]{Long.toString(pushSvcStartTime)});
			int cnt = c.getCount();
			ArrayList<Integer> idList = new ArrayList<Integer>();
			PushLog.log("PushDBHelper.reviseAppRunningStatus rowCount=" + cnt);
			while (c.moveToNext())
			{
				int id = c.getInt(c.getColumnIndex("id"));
				idList.add(id);	
			}
			
			if (idList.size() > 0)
			{
				Collections.sort(idList);
				//id must be consecutive numbers
				int useID = idList.get(idList.size() - 1);
				for (int i = idList.size() - 1;i > 0;--i)
				{
					if (idList.get(i - 1) != idList.get(i) - 1)
					{
						break;	
					}
					
					useID = idList.get(i - 1);
				}
				PushLog.log("PushDBHelper.reviseAppRunningStatus has " + idList.size() + " ids: " + idList.toString());
				PushLog.log("PushDBHelper.reviseAppRunningStatus use id=" + useID);
				if (useID != -1)
				{
					cursor = db.rawQuery("select * from app_running_status_table where id>=?", new String[]{Integer.toString(useID)});
					while (cursor.moveToNext())
					{
						long currentStart = cursor.getLong(c.getColumnIndex("start"));
						long currentEnd = cursor.getLong(c.getColumnIndex("end"));
						long newCurrentStart = currentStart + newPushSvcStartTime;
						long newCurrentEnd = currentEnd + newPushSvcStartTime;
						int currentID = cursor.getInt(c.getColumnIndex("id"));
						PushLog.log("PushDBHelper.reviseAppRunningStatus id=" + currentID
										+ ", start from (" + PushTimeCalculator.secondToDate(currentStart) 
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentStart) + ")"
										+ ", end from (" + PushTimeCalculator.secondToDate(currentEnd)
										+ ") to (" + PushTimeCalculator.secondToDate(newCurrentEnd) + ")");
						db.execSQL("update app_running_status_table set start="
									+ newCurrentStart + ",end=" + newCurrentEnd
									+ " where id=" + currentID + ";");
					}					
				}
			}
			else
			{
				PushLog.log("PushDBHelper.reviseAppRunningStatus no ids");			
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.reviseAppRunningStatus can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
			
			if (cursor != null)
			{
				cursor.close();
			}
		}			
	}
	
	/**
	 * Passes -1 so getPushSvcRunningTimeBefore takes its branch without a filter.
	 */
	public Map<Long, Long> getPushSvcRunningTime()
	{
		final long invalidTime = -1;
		return getPushSvcRunningTimeBefore(invalidTime);
	}
	
	/**
	 * Returns start-to-end pairs sorted by start, because the map is a TreeMap; rows that share a
	 * start collapse into one entry holding the end of the last row read. t > 0 keeps rows with
	 * start < t, and any other t keeps all rows. Returns null on an open or read failure and an
	 * empty map for an empty table.
	 */
	public Map<Long, Long> getPushSvcRunningTimeBefore(long t)
	{
		Cursor cursor = null;
		Map<Long, Long> list = null;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}
			
			list = new TreeMap<Long, Long>();
			cursor = null;
			if (t > 0)
			{
				cursor = db.rawQuery("select * from push_svc_alive_time_table where start<" + t + ";", null);	
			}
			else
			{
				cursor = db.rawQuery("select * from push_svc_alive_time_table;", null);	
			}
			
			while (cursor.moveToNext())
			{
				long start = cursor.getLong(cursor.getColumnIndex("start"));
				long end = cursor.getLong(cursor.getColumnIndex("end"));				
				list.put(start, end);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getPushSvcRunningTime can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return list;
	}
	
	/**
	 * Returns each network row as a PushNetTime in query order; without order by, SQL does not fix
	 * that order. Returns null on any failure.
	 */
	public ArrayList<PushNetTime> getNetStatusTimeTable()
	{
		Cursor cursor = null;
		ArrayList<PushNetTime> list = null;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}
			
			list = new ArrayList<PushNetTime>();
			cursor = db.rawQuery("select * from push_svc_net_time_table;", null);
			while (cursor.moveToNext())
			{
				PushNetTime t = new PushNetTime();
				t.mType = cursor.getInt(cursor.getColumnIndex("type"));
				t.mStart = cursor.getLong(cursor.getColumnIndex("start"));
				t.mEnd = cursor.getLong(cursor.getColumnIndex("end"));
				
				list.add(t);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getNetStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return list;
	}
	
	/**
	 * Returns each TCP row with mIsConnected true only for a stored 1. Returns null on any
	 * failure.
	 */
	public ArrayList<PushTcpTime> getTcpStatusTimeTable()
	{
		Cursor cursor = null;
		ArrayList<PushTcpTime> list = null;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}
			
			list = new ArrayList<PushTcpTime>();
			cursor = db.rawQuery("select * from push_svc_tcp_time_table;", null);
			while (cursor.moveToNext())
			{
				PushTcpTime t = new PushTcpTime();
				int tcpConnected = cursor.getInt(cursor.getColumnIndex("tcp_connected"));
				t.mIsConnected = (tcpConnected == 1) ? true : false;
				t.mStart = cursor.getLong(cursor.getColumnIndex("start"));
				t.mEnd = cursor.getLong(cursor.getColumnIndex("end"));
				
				list.add(t);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getTcpStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return list;
	}

	/**
	 * Returns each app status row, with the status column placed in mType. Returns null on any
	 * failure.
	 */
	public ArrayList<PushAppRunningState> getAppRunningStatusTimeTable()
	{
		Cursor cursor = null;
		ArrayList<PushAppRunningState> list = null;

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}

			list = new ArrayList<PushAppRunningState>();
			cursor = db.rawQuery("select * from app_running_status_table;", null);
			while (cursor.moveToNext())
			{
				PushAppRunningState state = new PushAppRunningState();
				state.mType = cursor.getInt(cursor.getColumnIndex("status"));
				state.mStart = cursor.getLong(cursor.getColumnIndex("start"));
				state.mEnd = cursor.getLong(cursor.getColumnIndex("end"));

				list.add(state);
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.getAppRunningStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Returns each access point as status and time. Returns null on any failure.
	 */
	public ArrayList<PushAppNetAccess> getAppNetworkAccess()
	{
		Cursor cursor = null;
		ArrayList<PushAppNetAccess> list = null;

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return null;
			}

			list = new ArrayList<PushAppNetAccess>();
			cursor = db.rawQuery("select * from app_net_access_table;", null);
			while (cursor.moveToNext())
			{
				PushAppNetAccess access = new PushAppNetAccess();
				access.mStatus = cursor.getInt(cursor.getColumnIndex("status"));
				access.mTime = cursor.getLong(cursor.getColumnIndex("time"));

				list.add(access);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getAppNetworkAccess can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return list;
	}
	
	/**
	 * Checks the five time tables in turn and stops at the first that holds a start, end or time
	 * outside 0 to Integer.MAX_VALUE. One such table is enough to drop and recreate all five, and
	 * every row in them is lost. Read errors inside the checks count as clean.
	 */
	public void clearDirtyData()
	{
		boolean rebuild = false;
		
		if (dirtyDataInAppNetworkAccess())
		{
			rebuild = true;
		}
		else if (dirtyDataInAppRunningStatusTimeTable())
		{
			rebuild = true;
		}
		else if (dirtyDataInNetStatusTimeTable())
		{
			rebuild = true;
		}
		else if (dirtyDataInPushSvcRunningTime())
		{
			rebuild = true;
		}
		else if (dirtyDataInTcpStatusTimeTable())
		{
			rebuild = true;
		}		
		
		if (rebuild)
		{
			rebuildStateCollectionData();	
		}		
	}
	
	/**
	 * Reads every network row and returns true at the first out-of-range start or end.
	 */
	private boolean dirtyDataInNetStatusTimeTable()
	{
		boolean ret = false;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			cursor = db.rawQuery("select * from push_svc_net_time_table;", null);
			while (cursor.moveToNext())
			{
				long start = cursor.getLong(cursor.getColumnIndex("start"));
				long end = cursor.getLong(cursor.getColumnIndex("end"));
				if (start > Integer.MAX_VALUE || end > Integer.MAX_VALUE || start < 0 || end < 0)
				{
					PushLog.inst();
					PushLog.log("PushDBHelper.dirtyDataInNetStatusTimeTable, find dirty data, start=" + start
								+ ", end=" + end);
					ret = true;
					break;
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.dirtyDataInNetStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Same scan for the TCP table.
	 */
	private boolean dirtyDataInTcpStatusTimeTable()
	{
		boolean ret = false;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			cursor = db.rawQuery("select * from push_svc_tcp_time_table;", null);
			while (cursor.moveToNext())
			{
				long start = cursor.getLong(cursor.getColumnIndex("start"));
				long end = cursor.getLong(cursor.getColumnIndex("end"));
				if (start > Integer.MAX_VALUE || end > Integer.MAX_VALUE || start < 0 || end < 0)
				{
					PushLog.log("PushDBHelper.dirtyDataInTcpStatusTimeTable, find dirty data, start=" + start
								+ ", end=" + end);
					ret = true;
					break;
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.dirtyDataInTcpStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Checks only the time column, since this table has no start or end.
	 */
	private boolean dirtyDataInAppNetworkAccess()
	{
		boolean ret = false;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			cursor = db.rawQuery("select * from app_net_access_table;", null);
			while (cursor.moveToNext())
			{
				long time = cursor.getLong(cursor.getColumnIndex("time"));
				if (time > Integer.MAX_VALUE || time < 0)
				{
					PushLog.log("PushDBHelper.getAppNetworkAccess, find dirty data, time=" + time);
					ret = true;
					break;
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.getAppNetworkAccess can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Same scan for push_svc_alive_time_table.
	 */
	private boolean dirtyDataInPushSvcRunningTime()
	{
		boolean ret = false;
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			cursor = db.rawQuery("select * from push_svc_alive_time_table;", null);
			while (cursor.moveToNext())
			{
				long start = cursor.getLong(cursor.getColumnIndex("start"));
				long end = cursor.getLong(cursor.getColumnIndex("end"));
				if (start > Integer.MAX_VALUE || end > Integer.MAX_VALUE || start < 0 || end < 0)
				{
					ret = true;
					PushLog.log("PushDBHelper.dirtyDataInPushSvcRunningTime, find dirty data, start=" + start
								+ ", end=" + end);
					break;
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.dirtyDataInPushSvcRunningTime can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Same scan for app_running_status_table.
	 */
	private boolean dirtyDataInAppRunningStatusTimeTable()
	{
		boolean ret = false;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return false;
			}
			
			cursor = db.rawQuery("select * from app_running_status_table;", null);
			while (cursor.moveToNext())
			{
				long start = cursor.getLong(cursor.getColumnIndex("start"));
				long end = cursor.getLong(cursor.getColumnIndex("end"));
				if (start > Integer.MAX_VALUE || end > Integer.MAX_VALUE || start < 0 || end < 0)
				{
					PushLog.log("PushDBHelper.dirtyDataInAppRunningStatusTimeTable, find dirty data, start=" + start
								+ ", end=" + end);
					ret = true;
					break;
				}
			}
		}
		catch (Throwable e)
		{
			PushLog.inst();
			PushLog.log("PushDBHelper.getAppRunningStatusTimeTable can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * Drops whichever of the five time tables exist and recreates all five empty from CREATE_SQL.
	 * It has no try block, so an exception from opening the database or running a statement leaves
	 * this method and clearDirtyData.
	 */
	private void rebuildStateCollectionData()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		if (db == null)
		{
			PushLog.log("PushDBHelper.rebuildStateCollectionData, open db failed");
			return;
		}
		
		String[] tables = {
								"push_svc_alive_time_table",
								"push_svc_net_time_table",
								"push_svc_tcp_time_table",
								"app_running_status_table",
								"app_net_access_table"
							};
		for (int i = 0;i < tables.length;++i)
		{
			String name = tables[i];
			// The drop statements lack 'if exists' and would throw on a missing table, so only
			// tables found in sqlite_master are dropped.
			if (isTableExist(db, name))
			{
				String dropSQL = DROP_SQL.get(name);
				db.execSQL(dropSQL);
			}
		}
		
		String createSql = CREATE_SQL.get("push_svc_alive_time_table");
		db.execSQL(createSql);
		createSql = CREATE_SQL.get("push_svc_net_time_table");
		db.execSQL(createSql);
		createSql = CREATE_SQL.get("push_svc_tcp_time_table");
		db.execSQL(createSql);
		createSql = CREATE_SQL.get("app_running_status_table");
		db.execSQL(createSql);
		createSql = CREATE_SQL.get("app_net_access_table");
		db.execSQL(createSql);
	}
	
	/**
	 * isTableEmpty codes: 1 for empty, 0 for rows present, -1 when the count cannot be read.
	 */
	public int isPushSvcRunningTimeTableEmpty()
	{
		return isTableEmpty("push_svc_alive_time_table");
	}
	
	public int isNetworkStatusTableEmpty()
	{
		return isTableEmpty("push_svc_net_time_table");
	}
	
	public int isAppRunningStatusTableEmpty()
	{
		return isTableEmpty("app_running_status_table");
	}
	
	public int isTcpStatusTableEmpty()
	{
		return isTableEmpty("push_svc_tcp_time_table");
	}
	
	/**
	 * Runs count(*) and maps the result to an int code rather than a boolean, so callers can tell
	 * unknown (-1) from empty (1) and has rows (0). A query that returns no result row is also
	 * reported as empty.
	 */
	private int isTableEmpty(String tableName)
	{
		int ret = -1;
		Cursor cursor = null;
		int columnIndex = -1;
		
		if (tableName == null)
		{
			return ret;
		}
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				return ret;
			}
			
			// count(*) is requested as a column expression, and the cursor names that column with
			// the same text, which getColumnIndex looks up.
			String[] colummns = {"count(*)"};
			cursor = db.query(tableName, colummns, null, null, null, null, null);
			if (cursor != null && cursor.moveToNext())
			{
				columnIndex = cursor.getColumnIndex("count(*)");
				if (columnIndex == -1)
				{
					PushLog.log("PushDBHelper.isTableEmpty invalid index=" + columnIndex);
				}
				else
				{
					int count = cursor.getInt(columnIndex);
					if (count == 0)
					{
						ret = 1;
					}
					else if (count > 0)
					{
						ret = 0;
					}
				}
			}
			else
			{
				PushLog.log("PushDBHelper.isTableEmpty is empty");
				ret = 1;
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.isTableEmpty can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * True when msgTag is not yet in push_msg. A read failure makes isReduplicateMsg return false,
	 * so the message counts as valid.
	 */
	public boolean checkMsgValidity(long msgTag)
	{
		boolean ret = true;
		if(isReduplicateMsg(msgTag))
		{
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Checks push_msg, the table recordMsg fills, unlike isDuplicateMsg, which checks the
	 * statistics table. msgid is a long, so it is joined into the where clause without quoting.
	 */
	public boolean isReduplicateMsg(long msgid)
	{
		boolean ret = false;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
			{
				PushLog.log("PushDBHelper.isReduplicateMsg db is null");
				return false;
			}
			
			String uniqueRow = "msg_id = " + msgid;
			cursor = db.query("push_msg",
					new String[] {"msg_id"},
					uniqueRow, null, null, null, null);
			int count = cursor.getCount();		
		    if (count > 0)
		    {
		    	ret = true;
			}
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.isReduplicateMsg " + e.getMessage());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return ret;
	}

	/**
	 * Sets bits in a message's state with OR: stored 1 and state 4 give 5. The state is read from
	 * the first matching row, but the update writes the result to every row with that msg_id. A
	 * missing msg_id does nothing.
	 */
	public void addMsgState(long msgid, long state)
	{
		Cursor cursor = null;		
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			cursor = db.query("push_msg",
					null,
					"msg_id=" + msgid,
					null, null, null, null);
			if (cursor.moveToNext())
			{
				ContentValues cv = new ContentValues();
				long origstate = cursor.getLong(cursor.getColumnIndex("state"));
				long newstate = origstate | state;
				cv.put("state", newstate);
				PushLog.log("PushDBHelper.addMsgState, msgid=" + msgid + " updating state to " + cv.getAsLong("state"));
				db.update("push_msg", cv, "msg_id=" + msgid, null);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.addMsgState can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	/**
	 * Combines state with the stored mask by XOR and writes the result back; for bits that are
	 * set, such as stored 5 and state 4 giving 1, this removes them, and stored 1 with state 1
	 * gives 0, which drops the row from getUnreportedMsgs. A stored 0 returns early without an
	 * update.
	 */
	public void clearMsgState(long msgid, long state)
	{
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			if (db == null)
			{
				return;
			}
			
			cursor = db.query("push_msg",
					null,
					"msg_id=" + msgid,
					null, null, null, null);
			if (cursor.moveToNext())
			{
				PushLog.log("PushDBHelper.clearMsgState found msg with msgid = " + msgid);
				long originState = cursor.getLong(cursor.getColumnIndex("state"));
				if (originState == 0)
				{
					return;
				}
				
				ContentValues cv = new ContentValues();	
				long newState = originState ^ state;
				cv.put("state", newState);
				PushLog.log("PushDBHelper.clearMsgState updating state to " + cv.getAsLong("state"));
				db.update("push_msg", cv, "msg_id=" + msgid, null);
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.clearMsgState can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}		
	}
	
	/**
	 * Deletes statistics rows that match both msgid and state. If no other row for the msgid
	 * remains, isDuplicateMsg then returns false for it. The select first only decides which log
	 * line is written.
	 */
	public void clearMsgStateInfos(long msgid, long state)
	{
		PushLog.log(TAG, ".clearMsgStateInfos, msgid : " + msgid);

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				PushLog.log(TAG, ".clearMsgStateInfos, db is null");
				return;
			}
			
			cursor = db.query("push_notification_state_statistics",
					null,
					"msgid = " + msgid + " and state = " + state,
					null, null, null, null);
			if (cursor.moveToNext())
			{
				db.execSQL("delete from push_notification_state_statistics where msgid = " + msgid
							+ " and state = " + state);
				PushLog.log(TAG, ".clearMsgStateInfos, delete msg from db");
			}
			else
			{
				PushLog.log(TAG, ".clearMsgStateInfos, db has no msg");
			}
		}
		catch (SQLiteException e)
		{
			PushLog.log(TAG, ".clearMsgStateInfos, exception:" + e.getMessage());
			PushInfoCollector.instance().dbErrorHappened();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	/**
	 * Adds a statistics row for a notification. ThirdPartyPushType.channelToMask turns the tag
	 * into a channel mask, and -1 returns false before any write. After the insert, the table is
	 * trimmed to the newest 500 rows with the same delete pattern as recordMsg, and the msgid is
	 * also written to push_recv_history. Only SQLiteException is caught here.
	 */
	public boolean recordNotification(String tag, long state, long pushid, long msgid)
	{
		PushLog.log("PushDBHelper.recordNotification, pushchannel " + tag + ", state:" + state);

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			if (db == null)
			{
				PushLog.log("PushDBHelper.recordNotification, db is null");
			}
			final int pushChannel = ThirdPartyPushType.channelToMask(tag);
			if (pushChannel == -1)
			{
				return false;
			}

			ContentValues values = new ContentValues();
			values.put("pushchannel", pushChannel);
			values.put("state", state);
			values.put("pushid", pushid);
			values.put("msgid", msgid);
			if (db.insert("push_notification_state_statistics", null, values) < 0)
			{
				PushLog.log("PushDBHelper.recordNotification, failed insert notification to db");
				return false;
			}
			PushLog.log("PushDBHelper.recordNotification, succeed insert notification to db");

			// keep last 500 records
			db.execSQL("delete from push_notification_state_statistics where (select count(id) from push_notification_state_statistics) > 500 and id in (select id from push_notification_state_statistics order by id desc limit(select count(id) from push_notification_state_statistics) offset 500)");
			savePushMsgToHistory(msgid);
		}
		catch (SQLiteException e)
		{
			PushLog.log("PushDBHelper.recordNotification, exception:" + e.getMessage());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}

		return true;
	}
	
	/**
	 * The three server-control methods are no-op stubs: push_ctl_info_from_server is still created
	 * but they neither read nor write it, and save always reports true.
	 */
	@Deprecated
	public boolean savePushCtlInfoFromServer(PushCtlMsgFromServer ctlMsgFromServer)
	{
		return true;
	}
	
	@Deprecated
	public void removePushCtlInfoFromServer()
	{
		
	}
	
	@Deprecated
	public PushCtlMsgFromServer getPushCtlInfoFromServer()
	{		
		return null;
	}
	
	/**
	 * Plain holder that getPushAccountInfoFromDB fills. It is an inner class, not static, so
	 * creating one needs a PushDBHelper instance, as in helper.new PushAccountInfo().
	 */
	public class PushAccountInfo
	{
		public int mAppID;
		public String mAccount;
		public byte[] mTicket;
		public boolean mMulti;
		public String mAppver;
		public byte[] mThirdpartyToken;
		public byte[] mUmengToken;
	}
	
	/**
	 * Start and end pair in the layout of push_svc_alive_time_table; getPushSvcRunningTimeBefore
	 * returns a map rather than these objects.
	 */
	public static class PushRunningTime
	{
		public long mStart;
		public long mEnd;
		
		public PushRunningTime()
		{
			
		}
		
		public PushRunningTime(long start, long end)
		{
			mStart = start;
			mEnd = end;
		}
	}
	
	/**
	 * One row of push_svc_net_time_table as built by getNetStatusTimeTable.
	 */
	public static class PushNetTime
	{
		public int mType;
		public long mStart;
		public long mEnd;
		
		public PushNetTime()
		{
			
		}
		
		public PushNetTime(int type, long start, long end)
		{
			mType = type;
			mStart = start;
			mEnd = end;
		}
	}
	
	/**
	 * One row of push_svc_tcp_time_table; the stored 1 or 0 becomes mIsConnected.
	 */
	public static class PushTcpTime
	{
		public boolean mIsConnected;
		public long mStart;
		public long mEnd;
		
		public PushTcpTime()
		{
			
		}
		
		public PushTcpTime(boolean isConnected, long start, long end)
		{
			mIsConnected = isConnected;
			mStart = start;
			mEnd = end;
		}
	}
	
	/**
	 * One row of app_running_status_table; mType holds the status column.
	 */
	public static class PushAppRunningState
	{
		public int mType;
		public long mStart;
		public long mEnd;
		
		public PushAppRunningState()
		{
			
		}
		
		public PushAppRunningState(int type, long start, long end)
		{
			mType = type;
			mStart = start;
			mEnd = end;
		}
	}
	
	/**
	 * One row of app_net_access_table as built by getAppNetworkAccess.
	 */
	public static class PushAppNetAccess
	{
		public int mStatus;
		public long mTime;
		
		public PushAppNetAccess()
		{
			
		}
		
		public PushAppNetAccess(int status, long time)
		{
			mStatus = status;
			mTime = time;
		}
	}
	
	/**
	 * Argument and result type of the deprecated server-control methods; its fields match the
	 * columns of push_ctl_info_from_server.
	 */
	public static class PushCtlMsgFromServer
	{
		public int mVersion;
		public boolean mStopService = false;
		public boolean mNotRestart = false;
		public boolean mNoCrashreport = false;
		
		public PushCtlMsgFromServer()
		{
			
		}
		
		public PushCtlMsgFromServer(int version,
				boolean stopService,
				boolean notRestart,
				boolean notCrashreport)
		{
			mVersion = version;
			mStopService = stopService;
			mNotRestart = notRestart;
			mNoCrashreport = notCrashreport;
		}
	}
	
	/**
	 * One push_cmd_time_table row; getCmdTime fills it field by field through the no-argument
	 * constructor.
	 */
	public static class PushCmdTime
	{
		public String mCmd;
		public long mCmdKey;
		public long mTime;
		
		public PushCmdTime()
		{
			
		}
		
		public PushCmdTime(String cmd, long cmdKey, long time)
		{
			mCmd = cmd;
			mCmdKey = cmdKey;
			mTime = time;
		}
	}
	
	/**
	 * Creates every table in CREATE_SQL, so a new install gets the current schema without running
	 * any upgrade step. The work runs before this method returns and stops at the first failing
	 * statement. Later tables are then left uncreated, and HashMap order decides which tables
	 * those are.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onCreate ver=" + mDBVer);
		// run() is called directly, on the caller's thread, so no other thread is involved; the
		// wrapper only groups the loop with its catch.
		new Runnable()
		{
			@Override
			public void run() 
			{
				try
				{
					for (Map.Entry<String, String> e : CREATE_SQL.entrySet())
					{
						String table = e.getKey();
						String c = e.getValue();
						Log.d(TAG, "onCreate: table=" + table);
						// No exception leaves onCreate, so SQLiteOpenHelper completes the open and
						// records mDBVer, and later opens do not call onCreate again even if some
						// tables were not created.
						db.execSQL(c);
					}
				} catch (Throwable e) {
					PushLog.log("PushDBHelper.onCreate can not create db error: " + e.toString());
					PushInfoCollector.instance().dbErrorHappened();
				}
			}
		}.run();
	}
	
	/**
	 * Drops every table in DROP_SQL that exists. A failure stops the loop and leaves the remaining
	 * tables in place, and it is logged only to Logcat.
	 */
	private void deleteAllTable(final SQLiteDatabase db)
	{
		try
		{
			for (Map.Entry<String, String> e : DROP_SQL.entrySet())
			{
				final String tableName = e.getKey();
				String dropSQL = e.getValue();
				boolean exist = isTableExist(db, tableName);
				if (exist)
				{
					Log.d(TAG, "deleteAllTable: tableName=" + tableName);
					db.execSQL(dropSQL);
				}
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, "deleteAllTable: ", e);
		}
	}
	
	/**
	 * Last-resort reset used by onUpgrade: drops every known table and recreates all of them from
	 * CREATE_SQL, so all stored data is lost. Tables outside both maps are left as they are.
	 */
	private void rebuildDB(final SQLiteDatabase db)
	{
		PushLog.log(TAG, ".rebuildDB");
		deleteAllTable(db);
		
		try
		{
			for (Map.Entry<String, String> e : CREATE_SQL.entrySet())
			{
				String table = e.getKey();
				String createSQL = e.getValue();
				Log.d(TAG, "rebuildDB: table=" + table);
				db.execSQL(createSQL);
			}
		}
		catch (Throwable e)
		{
			PushLog.log(TAG, "- rebuildDB: " + e.getMessage());
		}
	}
	
	/**
	 * Fresh installs go through onCreate. This method runs only when the stored version is lower
	 * than mDBVer. The steps run before this method returns, so they are finished when the helper
	 * opens the database at the new version.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) 
	{
		PushLog.log("PushDBHelper.onUpgrade oldVer=" + oldVersion + ", newVer=" + newVersion);
		new Runnable()
		{
			@Override
			public void run() 
			{
				// ver starts at the stored version; going from 9 to 14 calls onUpgrade9to10
				// through onUpgrade13to14 in that order.
				int ver = oldVersion;
				while (ver < newVersion)
				{
					//each step calls the matching onUpgradeXtoY method by name
					String methodName = "onUpgrade" + ver + "to" + (ver + 1);
					try
					{
						// getMethod finds only public methods, so each step must stay public and
						// take exactly one SQLiteDatabase. A missing step throws
						// NoSuchMethodException, which the catch below turns into a rebuild.
						Method method = PushDBHelper.this.getClass().getMethod(methodName, new Class[]{SQLiteDatabase.class});
						boolean ok = (Boolean)method.invoke(PushDBHelper.this, new Object[]{db});
						// A step returns false after catching its own error. The database is then
						// rebuilt, and the remaining steps are skipped because the rebuilt schema
						// is already the current one.
						if (!ok)
						{
							rebuildDB(db);
							return;
						}
					}
					catch (Exception e)
					{
						PushLog.log("PushDBHelper.onUpgrade oldVer=" + oldVersion + ", newVer=" + newVersion + "err=" + e.toString());
						rebuildDB(db);
						break;
					}
					
					++ver;
				}
			}
		}.run();
	}
	
	/**
	 * Overriding replaces SQLiteOpenHelper's default, which throws on a downgrade. Here the tables
	 * stay as they are and only the two versions are logged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVer, int newVer)
	{			
		try
		{
			PushLog.log("PushDBHelper.onDowngrade oldVer=" + oldVer + ", newVer=" + newVer);			
		}
		catch (Throwable e)
		{
			PushLog.log("can not drop db, error=" + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
		}
	}
	
	/**
	 * Adds two push_msg columns with plain alter statements. If either column already exists, the
	 * alter throws, the step returns false, and onUpgrade rebuilds.
	 */
	public boolean onUpgrade1to2(SQLiteDatabase db)
	{
		PushLog.log(TAG,".onUpgrade1to2");
		try
		{
			db.execSQL("alter table push_msg add msg_body varchar(4096);");
			db.execSQL("alter table push_msg add state long;");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade1to2 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates push_info when absent, or adds deviceid and mac when missing, then ensures the two
	 * small tables exist. 'if not exists' lets these creates run on a file that already has the
	 * tables.
	 */
	public boolean onUpgrade2to3(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade2to3");
		try
		{
			boolean ret = isTableExist(db, "push_info");
			if (!ret)
			{
				db.execSQL("create table if not exists push_info(token varchar(256), deviceid varchar(64), mac varchar(64));");
			}
			else
			{
				// The value is true when deviceid is present, so the alter runs only when the
				// column is missing; the mac check below works the same way.
				boolean deviceIDNotExist = checkColumnExist(db, "push_info", "deviceid");
				if (!deviceIDNotExist)
				{
					db.execSQL("alter table push_info add deviceid varchar(64);");
				}
				else
				{
					PushLog.log("PushDBHelper.onUpgrade2to3 deviceid has deviceid");
				}
				
				boolean macNotExist = checkColumnExist(db, "push_info", "mac");
				if (!macNotExist)
				{
					db.execSQL("alter table push_info add mac varchar(64);");
				}
				else
				{
					PushLog.log("PushDBHelper.onUpgrade2to3 deviceid has mac");
				}				
			}
			
			db.execSQL("create table if not exists push_ctl_info(test integer);");
			db.execSQL("create table if not exists push_jni_watcher(pid integer);");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade2to3 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 'if not exists' makes this step succeed whether or not push_start_info is already there.
	 */
	public boolean onUpgrade3to4(SQLiteDatabase db)
	{
		PushLog.log(TAG,".onUpgrade3to4");
		
		try
		{
			db.execSQL("create table if not exists push_start_info(start_time long, times integer);");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade3to4 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates the receiver table that addReceiver and getAppReceivers use; 'if not exists' lets a
	 * repeated run succeed.
	 */
	public boolean onUpgrade4to5(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade4to5");
		
		try
		{
			db.execSQL("create table if not exists push_receivers(id integer primary key autoincrement, pkg_name varchar(128), class_name varchar(128));");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade4to5 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates the server-control table; 'if not exists' lets a repeated run succeed.
	 */
	public boolean onUpgrade5to6(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade5to6");
		
		try
		{
			db.execSQL("create table if not exists push_ctl_info_from_server(version integer, stop integer, not_restart integer, no_crash_report integer);");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade5to6 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates four time tables with CREATE_SQL's statements, which lack 'if not exists', so a
	 * table already present makes the step fail and leads to a rebuild.
	 */
	public boolean onUpgrade6to7(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade6to7");
		
		try
		{
			db.execSQL(CREATE_SQL.get("push_svc_alive_time_table"));
			db.execSQL(CREATE_SQL.get("push_svc_net_time_table"));
			db.execSQL(CREATE_SQL.get("push_svc_tcp_time_table"));
			db.execSQL(CREATE_SQL.get("app_running_status_table"));
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade6to7 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates the table the str_2_str methods use when the preferences path is not chosen.
	 */
	public boolean onUpgrade7to8(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade7to8");
		
		try
		{
			db.execSQL(CREATE_SQL.get("str_2_str_table"));
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade7to8 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds msgflag, which recordMsg writes and getUnreportedMsgs reads.
	 */
	public boolean onUpgrade8to9(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade8to9");
		
		try
		{
			db.execSQL("alter table push_msg add msgflag bit;");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade8to9 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates push_account_bind_token from CREATE_SQL, already with its app_ticket and
	 * app_ticke_type columns.
	 */
	public boolean onUpgrade9to10(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade9to10");
		
		try
		{
			db.execSQL(CREATE_SQL.get("push_account_bind_token"));
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade9to10 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds four account columns one at a time. If a later alter fails, the earlier ones remain,
	 * the step returns false, and onUpgrade then rebuilds the database.
	 */
	public boolean onUpgrade10to11(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade10to11");
		
		try
		{
			db.execSQL("alter table push_account_info add multi bit;");
			db.execSQL("alter table push_account_info add appver varchar(64);");
			db.execSQL("alter table push_account_info add thirdpartytoken varchar(256);");
			db.execSQL("alter table push_account_info add umengtoken varchar(256);");
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade10to11 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates the statistics table used by recordNotification, isDuplicateMsg and
	 * clearMsgStateInfos.
	 */
	public boolean onUpgrade11to12(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade11to12");
		
		try
		{
			db.execSQL(CREATE_SQL.get("push_notification_state_statistics"));
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade11to12 can not create table " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}
		
		return true;
	}

	/**
	 * Creates the delayed and repetitive message tables and adds the two ticket columns only when
	 * missing. The check is needed because onUpgrade9to10 builds push_account_bind_token from
	 * CREATE_SQL, which already includes both columns.
	 */
	public boolean onUpgrade12to13(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade12to13");

		try
		{
			db.execSQL(CREATE_SQL.get("push_delaymsg_table"));
			if (!checkColumnExist(db, "push_account_bind_token", "app_ticket"))
			{
				db.execSQL("alter table push_account_bind_token  add app_ticket varchar(256);");
			}
			if (!checkColumnExist(db, "push_account_bind_token", "app_ticke_type"))
			{
				db.execSQL("alter table push_account_bind_token  add app_ticke_type integer;");
			}
			db.execSQL(CREATE_SQL.get("push_repetitive_msg"));
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade12to13 can not create table " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}

		return true;
	}

	/**
	 * Creates the local push and receive history tables and adds time_stamp to push_msg without a
	 * check. The push_delaymsg_table column is added only when absent, since onUpgrade12to13
	 * builds that table from CREATE_SQL with time_stamp already in place.
	 */
	public boolean onUpgrade13to14(SQLiteDatabase db)
	{
		PushLog.log("PushDBHelper.onUpgrade13to14");

		try
		{
			db.execSQL(CREATE_SQL.get("push_localpush_table"));
			db.execSQL(CREATE_SQL.get("push_recv_history"));
			db.execSQL("alter table push_msg add time_stamp long;");
			if (!checkColumnExist(db, "push_delaymsg_table", "time_stamp"))
			{
				db.execSQL("alter table push_delaymsg_table add time_stamp long;");
			}
		}
		catch (Throwable e)
		{
			PushLog.log("PushDBHelper.onUpgrade13to14 can not create table " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			return false;
		}

		return true;
	}
}
