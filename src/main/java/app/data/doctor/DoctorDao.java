/*
 * Persists one doctor's profile in the SQLite "doctor" table and copies it to and from the
 * UserSession singleton. loadFromDatabase reads each row and writes every column into the matching
 * session field, and saveDoctor does the reverse, writing the session fields into one row keyed by
 * id. Both go through helper, so helper must be assigned before either is called. Column names
 * must match those created by DoctorDatabaseHelper. Flags are kept as integers and read back as
 * true only when the stored value is 1.
 */
package app.data.doctor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import session.UserSession;

public final class DoctorDao {
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    public static DoctorDao instance = null;
    /**
     * Source of the database for every read and write. Nothing in this class assigns it, so it
     * must be set from outside before loadFromDatabase or saveDoctor runs.
     */
    public DoctorDatabaseHelper helper;

    public DoctorDao() {
        new HashMap<>();
    }

    public static DoctorDao getInstance() {
        if (instance == null) {
            instance = new DoctorDao();
        }
        return instance;
    }

    /**
     * Synchronized on this DAO, so two loads cannot interleave their writes to the session. Each
     * row overwrites the same session fields, so with several rows the last one the cursor returns
     * wins, and with no rows the session is left as it was.
     */
    public synchronized void loadFromDatabase() {
        Cursor cursor = helper.getWritableDatabase().query("doctor", null, null, null, null, null, null);
        // moveToFirst returns false on an empty table, which skips the do-while so the body never
        // runs on a missing row.
        if (cursor.moveToFirst()) {
            do {
                UserSession session = UserSession.getInstance();
                session.doctorId = cursor.getString(cursor.getColumnIndex("id"));
                session.userNick = cursor.getString(cursor.getColumnIndex("nick_name"));
                session.userName = cursor.getString(cursor.getColumnIndex("real_name"));
                // Only the stored value 1 maps to true; 0 or any other number gives false. The
                // other flag columns below follow the same rule.
                session.isPlat = cursor.getInt(cursor.getColumnIndex("is_plat")) == 1;
                session.hospitalId = cursor.getString(cursor.getColumnIndex("hospital_id"));
                session.token = cursor.getString(cursor.getColumnIndex("token"));
                session.loginAuthTimestamp = cursor.getLong(cursor.getColumnIndex("login_auth_timestamp"));
                session.loginAuthCode = cursor.getString(cursor.getColumnIndex("login_auth_code"));
                session.phone = cursor.getString(cursor.getColumnIndex("user_phone"));
                session.hospitalName = cursor.getString(cursor.getColumnIndex("hospital_name"));
                session.gender = cursor.getInt(cursor.getColumnIndex("gender"));
                session.hasAgreeContract = cursor.getInt(cursor.getColumnIndex("is_agree_protocol")) == 1;
                session.noDisturbMode = cursor.getInt(cursor.getColumnIndex("is_no_disturb")) == 1;
                session.interpretNotify = cursor.getInt(cursor.getColumnIndex("is_interpret_notification")) == 1;
                session.inputMode = cursor.getInt(cursor.getColumnIndex("input_method"));
                session.userIcon = cursor.getString(cursor.getColumnIndex("user_avatar"));
                // escortor_id and interpret_data_permission exist only after the version 4 and 5
                // upgrade steps in DoctorDatabaseHelper have run.
                session.escortorId = cursor.getInt(cursor.getColumnIndex("escortor_id"));
                session.role = cursor.getInt(cursor.getColumnIndex("interpret_data_permission"));
            } while(cursor.moveToNext());
        }
        // Closes the cursor on both the empty and the non-empty path.
        cursor.close();

        UserSession.getInstance();
    }

    /**
     * replace inserts the row, or, when a row with the same primary key id already exists, removes
     * that row and inserts this one. The table therefore holds one row per doctor id.
     */
    public final void saveDoctor(UserSession session) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", session.doctorId);
        values.put("real_name", session.userName);
        values.put("nick_name", session.userNick);
        // Flags are written as 1 or 0 so that the == 1 test in loadFromDatabase reads them back
        // correctly.
        values.put("is_plat", session.isPlat ? 1 : 0);
        values.put("hospital_id", session.hospitalId);
        values.put("token", session.token);
        values.put("login_auth_code", session.loginAuthCode);
        values.put("login_auth_timestamp", session.loginAuthTimestamp);
        values.put("user_phone", session.phone);
        values.put("hospital_name", session.hospitalName);
        // Put as a Boolean object, unlike the neighbouring flags, which are converted to 1 or 0
        // explicitly.
        values.put("is_agree_protocol", session.hasAgreeContract);
        values.put("gender", session.gender);
        values.put("is_no_disturb", session.noDisturbMode ? 1 : 0);
        values.put("is_interpret_notification", session.interpretNotify ? 1 : 0);
        values.put("input_method", session.inputMode);
        values.put("user_avatar", session.userIcon);
        values.put("escortor_id", session.escortorId);
        values.put("interpret_data_permission", session.role);

        db.replace("doctor", "id =  " + session.doctorId, values);
    }
}
