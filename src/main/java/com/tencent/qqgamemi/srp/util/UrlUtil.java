/*
 * Static helpers that test for http/https URL prefixes case-insensitively and compare version
 * strings part by part.
 */
package com.tencent.qqgamemi.srp.util;

public class UrlUtil
{

    public static boolean isUrl(String url)
    {
        return url != null && url.length() != 0 && (isHttp(url) || isHttps(url));
    }

    public static boolean isHttp(String url)
    {
        // The length check guarantees substring(0, 7) cannot throw.
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean isHttps(String url)
    {
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
    }
    
    /**
     * Splits both strings on runs of non-alphanumerics, compares parts numerically, and falls back
     * to string order; nulls sort first, so null vs "1" gives -1.
     */
    public static int compareVersion(String o1, String o2) {
        
        if (o1 == null && o2 == null) {
            return 0;
        }
        
        if (o1 == null) {
            return -1;
        }
        
        if (o2 == null) {
            return 1;
        }
        
        String[] vals1 = o1.split("[^a-zA-Z0-9]+");
        String[] vals2 = o2.split("[^a-zA-Z0-9]+");

        int n = Math.min(vals1.length, vals2.length);
    
        // Runs to n inclusive so a length difference decides: "1.2" vs "1.2.1" returns -1 at i ==
        // 2.
        for (int i = 0; i <= n; i++) {
            if (i == vals1.length) {
                return (i == vals2.length) ? 0 : -1;
            } else if (i == vals2.length) {
                return 1;
            }

            int res = 0;
            // Non-numeric parts become Integer.MAX_VALUE, so "beta" sorts after any number and two
            // words tie here and reach compareTo.
            int num1 = Integer.MAX_VALUE;
            try {
                num1 = Integer.parseInt(vals1[i]);
            } catch (Exception e) {
            }

            int num2 = Integer.MAX_VALUE;
            try {
                num2 = Integer.parseInt(vals2[i]);
            } catch (Exception e) {
            }

            if (num1 != num2) {
                // Returns the numeric difference, not just its sign: "1.10" vs "1.9" returns 1.
                return (num1 - num2);
            }

            if ((res = vals1[i].compareTo(vals2[i])) != 0) {
                return res;
            }
        }

        return 0;
    }

}
