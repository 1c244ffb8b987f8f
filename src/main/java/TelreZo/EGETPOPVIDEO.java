/*
 * Enum-like type with one constant, EGETPOPVIDEO_BEGININDEX, whose value is -128. The private
 * constructor puts each constant into the static __values table at its index. Both convert methods
 * scan that table, and value() and toString() return a constant's number and name.
 */
package TelreZo;

public final class EGETPOPVIDEO implements java.io.Serializable
{
    public static final int _EGETPOPVIDEO_BEGININDEX = -128;

    /**
     * This must be declared before the constants. Static initializers run in order, so the
     * constructor's store into __values needs the array to exist already.
     */
    private static EGETPOPVIDEO[] __values = new EGETPOPVIDEO[1];
    public static final EGETPOPVIDEO EGETPOPVIDEO_BEGININDEX = new EGETPOPVIDEO(0,_EGETPOPVIDEO_BEGININDEX,"EGETPOPVIDEO_BEGININDEX");

    public int value()
    {
        return this.__value;
    }

    public static EGETPOPVIDEO convert(int value)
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
    public static EGETPOPVIDEO convert(String name)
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

    private EGETPOPVIDEO(int index, int value, String name)
    {
        __name = name;
        __value = value;
        __values[index] = this;
    }
    
	private String __name = new String();
	private int __value;
};
