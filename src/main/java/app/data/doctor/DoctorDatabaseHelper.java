/*
 * Creates and migrates the SQLite file "kyydoctor.db" that holds the doctor table, at schema
 * version 5. onCreate builds the base table with the original columns and then replays every
 * upgrade step from version 1 to 5. A fresh install and an upgraded install therefore end with the
 * same columns. onUpgrade adds one column per version, in ascending order.
 */
package app.data.doctor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DoctorDatabaseHelper extends SQLiteOpenHelper {
    public DoctorDatabaseHelper(Context context) {
        // The version passed here must match the highest case in onUpgrade and the target of the
        // onUpgrade call in onCreate.
        super(context, "kyydoctor.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuilder builder = new StringBuilder(250);
        builder.append("CREATE TABLE IF NOT EXISTS ")
               .append("doctor")
               .append(" ( ")
               .append("id TEXT PRIMARY KEY, ")
               .append("hospital_id TEXT, ")       // 医院 id
               .append("hospital_name TEXT, ")     // 医院名
               .append("is_plat INTEGER, ")
               .append("token TEXT, ")             // token
               .append("login_auth_code TEXT, ")   // 登录认证码
               .append("login_auth_timestamp LONG, ")
               .append("user_phone TEXT, ")        // 用户手机号
               .append("is_agree_protocol INTEGER,")
               .append("gender INTEGER,")
               .append("nick_name TEXT, ")
               .append("is_no_disturb INTEGER,")
               .append("is_interpret_notification INTEGER,")
               .append("real_name TEXT")
               .append(")");
        sqLiteDatabase.execSQL(builder.toString());

        // Runs steps 2 through 5 on the new table. Without this call, a fresh database would lack
        // the input_method, user_avatar, escortor_id and interpret_data_permission columns that
        // DoctorDao reads and writes.
        onUpgrade(sqLiteDatabase, 1, 5);
    }

    @Override
    public void onUpgrade (SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Applies each version after oldVersion, up to and including newVersion, in order. For
        // example, going from 3 to 5 runs only cases 4 and 5. Versions without a case do nothing.
        // Each ADD COLUMN must run exactly once, because SQLite rejects adding a column that
        // already exists.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            switch (version) {
                case 2:
                    sqLiteDatabase.execSQL("ALTER TABLE " + "doctor" + " ADD COLUMN " + "input_method" + " INTEGER");
                    break;
                case 3:
                    sqLiteDatabase.execSQL("ALTER TABLE " + "doctor" + " ADD COLUMN " + "user_avatar" + " TEXT");
                    break;
                case 4:
                    sqLiteDatabase.execSQL("ALTER TABLE " + "doctor" + " ADD COLUMN " + "escortor_id" + " INTEGER");
                    break;
                case 5:
                    sqLiteDatabase.execSQL("ALTER TABLE " + "doctor" + " ADD COLUMN " + "interpret_data_permission" + " INTEGER");
                    break;
            }
        }
    }
}
