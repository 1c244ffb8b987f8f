/*
 * Holds a user profile and converts it to and from the JCE tagged binary format: writeTo emits
 * each field under its numeric tag, 0 to 11, and readFrom reads the same tags back in ascending
 * order. Tags 0 to 9 must be present when decoding, while tags 10 and 11 may be absent.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TUserInfo extends JceStruct{

	public long uid = 0;
	public String face = "";
	public String nickName = "";
	public int gender = 0;
	public int age = 0;
	public long birthday = 0;
	public String country = "";
	public String province = "";
	public String city = "";
	public String mood = "";
	public int flag = 0;
	public int level = 0;

	public TUserInfo(){}
	public TUserInfo(long uid, String face, String nickName, int gender, int age, long birthday, String country, String province, String city, String mood, int flag, int level)
	{
		this.uid = uid;
		this.face = face;
		this.nickName = nickName;
		this.gender = gender;
		this.age = age;
		this.birthday = birthday;
		this.country = country;
		this.province = province;
		this.city = city;
		this.mood = mood;
		this.flag = flag;
		this.level = level;
	}

	/**
	 * Writes all twelve fields with no null guard on the strings, unlike the video structs; the
	 * tag numbers here must stay aligned with those in readFrom.
	 */
	public void writeTo(JceOutputStream jceOutputStream)
	{
		jceOutputStream.write(uid, 0);
		jceOutputStream.write(face, 1);
		jceOutputStream.write(nickName, 2);
		jceOutputStream.write(gender, 3);
		jceOutputStream.write(age, 4);
		jceOutputStream.write(birthday, 5);
		jceOutputStream.write(country, 6);
		jceOutputStream.write(province, 7);
		jceOutputStream.write(city, 8);
		jceOutputStream.write(mood, 9);
		jceOutputStream.write(flag, 10);
		jceOutputStream.write(level, 11);
	}
	public void readFrom(JceInputStream jceInputStream)
	{
		// The first argument is the fallback value used when an optional tag is missing; the true
		// flag makes a missing uid tag a decode failure instead.
		uid = jceInputStream.read(uid, 0, true);
		face = jceInputStream.readString(1, true);
		nickName = jceInputStream.readString(2, true);
		gender = jceInputStream.read(gender, 3, true);
		age = jceInputStream.read(age, 4, true);
		birthday = jceInputStream.read(birthday, 5, true);
		country = jceInputStream.readString(6, true);
		province = jceInputStream.readString(7, true);
		city = jceInputStream.readString(8, true);
		mood = jceInputStream.readString(9, true);
		// flag and level are optional, so payloads written without tags 10 and 11 still decode,
		// and these fields keep their current values (0 on a new instance).
		flag = jceInputStream.read(flag, 10, false);
		level = jceInputStream.read(level, 11, false);
	}
}
