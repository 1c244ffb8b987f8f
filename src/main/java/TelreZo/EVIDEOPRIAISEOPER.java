/*
 * Operation type with two constants, EVIDEOPRIAISEOPER_CANCEL (0) and EVIDEOPRIAISEOPER_PRIAISE
 * (1). The private constructor records each constant in __values, which both convert lookups scan
 * linearly.
 */
package TelreZo;

public final class EVIDEOPRIAISEOPER implements java.io.Serializable
{
    public static final int _EVIDEOPRIAISEOPER_CANCEL = 0;
    public static final int _EVIDEOPRIAISEOPER_PRIAISE = 1;

    private static EVIDEOPRIAISEOPER[] __values = new EVIDEOPRIAISEOPER[2];
    public static final EVIDEOPRIAISEOPER EVIDEOPRIAISEOPER_CANCEL = new EVIDEOPRIAISEOPER(0,_EVIDEOPRIAISEOPER_CANCEL,"EVIDEOPRIAISEOPER_CANCEL");
    public static final EVIDEOPRIAISEOPER EVIDEOPRIAISEOPER_PRIAISE = new EVIDEOPRIAISEOPER(1,_EVIDEOPRIAISEOPER_PRIAISE,"EVIDEOPRIAISEOPER_PRIAISE");

    public int value()
    {
        return this.__value;
    }

    public static EVIDEOPRIAISEOPER convert(int value)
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
    /**
     * Compares against the full constant name with String.equals, so the match is exact and
     * case-sensitive. "EVIDEOPRIAISEOPER_PRIAISE" matches, but "PRIAISE" does not. A null name
     * never matches and ends in null, or in AssertionError when assertions are on.
     */
    public static EVIDEOPRIAISEOPER convert(String name)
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

    private EVIDEOPRIAISEOPER(int index, int value, String name)
    {
        __name = name;
        __value = value;
        __values[index] = this;
    }
    
	private String __name = new String();
	private int __value;
};
