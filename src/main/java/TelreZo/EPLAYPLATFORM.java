/*
 * Platform code type with four Android constants whose values are 3, 4, 9 and 10. Construction
 * registers each constant in __values by its slot index. convert maps an int or a name back to a
 * constant, and value() and toString() give the reverse mapping.
 */
package TelreZo;

public final class EPLAYPLATFORM implements java.io.Serializable
{
    public static final int _EPLAYPLATFORM_ANDROID_PHONE_APP = 3;
    public static final int _EPLAYPLATFORM_ANDROID_HTML5 = 4;
    public static final int _EPLAYPLATFORM_ANDROID_PAD_APP = 9;
    public static final int _EPLAYPLATFORM_ANDROID_TV = 10;

    /**
     * Its length must equal the number of constants, since each constructor writes to its own
     * index. Adding a fifth constant without enlarging this array throws
     * ArrayIndexOutOfBoundsException during class initialization.
     */
    private static EPLAYPLATFORM[] __values = new EPLAYPLATFORM[4];
    public static final EPLAYPLATFORM EPLAYPLATFORM_ANDROID_PHONE_APP = new EPLAYPLATFORM(0,_EPLAYPLATFORM_ANDROID_PHONE_APP,"EPLAYPLATFORM_ANDROID_PHONE_APP");
    public static final EPLAYPLATFORM EPLAYPLATFORM_ANDROID_HTML5 = new EPLAYPLATFORM(1,_EPLAYPLATFORM_ANDROID_HTML5,"EPLAYPLATFORM_ANDROID_HTML5");
    public static final EPLAYPLATFORM EPLAYPLATFORM_ANDROID_PAD_APP = new EPLAYPLATFORM(2,_EPLAYPLATFORM_ANDROID_PAD_APP,"EPLAYPLATFORM_ANDROID_PAD_APP");
    public static final EPLAYPLATFORM EPLAYPLATFORM_ANDROID_TV = new EPLAYPLATFORM(3,_EPLAYPLATFORM_ANDROID_TV,"EPLAYPLATFORM_ANDROID_TV");

    public int value()
    {
        return this.__value;
    }

    /**
     * Slot index and value differ. For example, convert(10) checks the values 3, 4 and 9 in slots
     * 0 to 2, then returns EPLAYPLATFORM_ANDROID_TV at slot 3. convert(5) matches nothing and
     * returns null.
     */
    public static EPLAYPLATFORM convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        assert(false);
        return null;
    }
    public static EPLAYPLATFORM convert(String name)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        assert(false);
        return null;
    }

    public String toString()
    {
        return this.__name;
    }

    private EPLAYPLATFORM(int index, int value, String name)
    {
        __name = name;
        __value = value;
        __values[index] = this;
    }
    
	private String __name = new String();
	private int __value;
};
