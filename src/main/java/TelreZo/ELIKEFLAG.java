/*
 * Two-constant flag type: ELIKEFLAG_NO is 0 and ELIKEFLAG_YES is 1. Each private constructor call
 * fills one slot of __values. convert(int) and convert(String) scan those slots in index order.
 */
package TelreZo;

public final class ELIKEFLAG implements java.io.Serializable
{
    public static final int _ELIKEFLAG_NO = 0;
    public static final int _ELIKEFLAG_YES = 1;

    private static ELIKEFLAG[] __values = new ELIKEFLAG[2];
    public static final ELIKEFLAG ELIKEFLAG_NO = new ELIKEFLAG(0,_ELIKEFLAG_NO,"ELIKEFLAG_NO");
    public static final ELIKEFLAG ELIKEFLAG_YES = new ELIKEFLAG(1,_ELIKEFLAG_YES,"ELIKEFLAG_YES");

    public int value()
    {
        return this.__value;
    }

    /**
     * Returns the first constant whose value equals the argument. For example, convert(1) fails at
     * slot 0 and returns ELIKEFLAG_YES from slot 1. An unmatched value returns null, or throws
     * AssertionError when assertions are enabled.
     */
    public static ELIKEFLAG convert(int value)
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
    public static ELIKEFLAG convert(String name)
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

    private ELIKEFLAG(int index, int value, String name)
    {
        __name = name;
        __value = value;
        __values[index] = this;
    }
    
	private String __name = new String();
	private int __value;
};
