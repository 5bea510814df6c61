/*
 * Static helpers that turn numbers into display strings through DecimalFormat patterns built at
 * call time, and strip diacritics from text.
 */
package cz.dornetix.fanliga.model.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;

public class TextUtils {

    public static String formatNumber(double number, int decimals, boolean separate) {

        String formatString = "";

        if(separate)
            formatString += "#,###,##0";
        else
            formatString += "#0";

        if(decimals > 0)
            formatString += ".";
        for(int i = 0;i < decimals; i++)
        {
            formatString += "0";
        }
        // For example, 1234567.891 with decimals 2 and separate true builds "#,###,##0.00" and
        // yields "1 234 567,89", with no-break spaces as grouping and a comma as the decimal
        // point.
        DecimalFormat f = new DecimalFormat(formatString);
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setGroupingSeparator('\u00A0');
        s.setDecimalSeparator(',');
        f.setDecimalFormatSymbols(s);

        return f.format(number);
    }

    public static String getRoundedNumber(float number, int decimalPlaces){
        String format = "";

        // Optional '#' digits drop trailing zeros: with 2 places, 3.14159 gives "3.14" but 2.5
        // gives "2.5"; with 0 places the pattern "#" rounds to a whole number, so 3.6 gives "4".
        if(decimalPlaces>0) {
            format += "#.";
            for (int i = 0; i < decimalPlaces; i++) {
                format += "#";
            }
        }else{
            format = "#";
            format.replaceFirst("\\.*?","");
        }
        DecimalFormat df = new DecimalFormat(format);
        // The default locale's symbols are used here, so a comma decimal separator is turned into
        // a dot.
        return df.format(number).replace(',','.');
    }


    public static String getFormattedNumber(float number) {
        DecimalFormat f = new DecimalFormat("#,###.000");
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setGroupingSeparator('\u00A0');
        s.setDecimalSeparator('.');
        f.setDecimalFormatSymbols(s);
        return f.format(number);
    }

    public static String getFormattedNumber(String number) {
        return getFormattedNumber(Float.parseFloat(number));
    }

    /**
     * Removes all diacritic characters and returns pure ascii string.
     */
    public static String normalize(String string){
        return Normalizer.normalize(string, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
}
