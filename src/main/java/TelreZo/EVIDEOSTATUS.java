/*
 * Holds only int constants 0 through 5 for video states; unlike the other types here, it creates
 * no instances and has no lookup methods.
 */
package TelreZo;

public final class EVIDEOSTATUS
{
    public static final int _EVIDEOSTATUS_TRANSCODE = 0;
    public static final int _EVIDEOSTATUS_SUCC = 1;
    public static final int _EVIDEOSTATUS_TRANSCODEFAIL = 2;
    public static final int _EVIDEOSTATUS_NOTPASSAUDIT = 3;
    public static final int _EVIDEOSTATUS_DEL = 4;
    public static final int _EVIDEOSTATUS_AUDIT = 5;
};
