/*
 * Groups static helpers that build strings, write log lines, register entries on a BouncyCastle
 * ConfigurableProvider, assemble ASN.1 vectors and do small Android UI tasks. Methods that take a
 * StringBuilder append to the caller's instance, so its content keeps growing across calls. Those
 * that return a new StringBuilder hand back a separate empty or seeded builder, while the passed
 * one keeps what was appended. The class has no fields, so calls share nothing beyond the objects
 * passed in.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.tencent.smtt.utils.TbsLog;

import app.base.LoadMoreNoEndView;

import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import java.io.IOException;
import java.io.PrintStream;

public class TextUtils2 {

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    public static int sumInts(int a , int b , int c , int d ) {
        return a + b + c + d;
    }

    /**
     * Subtracts inStart, multiplies by inEnd and adds outEnd: value 5, inStart 1, inEnd 2, outEnd
     * 3 gives (5-1)*2+3 = 11.
     */
    public static float mapRange(float value, float inStart, float inEnd, float outEnd) {
        return (value - inStart) * inEnd + outEnd;
    }

    // Adds src, wrapped in a DERSequence, to tar and hands back a fresh empty ASN1EncodableVector.
    static public ASN1EncodableVector attach(ASN1EncodableVector src, ASN1EncodableVector tar){
        // src is added to tar before the new ASN1EncodableVector is created, so the returned object is never the
        // one that received src.
        tar.add(new DERSequence(src));
        return new ASN1EncodableVector();
    }

    /**
     * element goes into src, but the DERSequence returned wraps tar, not src.
     */
    static public DERSequence bindAndWrap(ASN1EncodableVector src, ASN1Encodable element, ASN1EncodableVector tar) {
        src.add(element);
        return new DERSequence(tar);
    }

    /**
     * The position requested is index shifted by the current data list size, e.g. index 2 with 10
     * items requests position 12.
     */
    static public Object getItemAfterData(BaseQuickAdapter quickAdapter, int index){
        return quickAdapter.getItem(index + quickAdapter.getData().size());
    }


    /**
     * Java string concatenation renders null text or a null value as "null", as in every concat
     * helper below.
     */
    public static String concatObject(String text, Object value) {
        return text + value;
    }

    public static String concatObjectSuffix(String text, Object value, String suffix) {
        return text + value + suffix;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns a new builder the caller can keep appending to; null strings append as "null".
     */
    public static StringBuilder buildThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder buildWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildWithObject(String prefix, Object value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Appends the time text from getTime and returns the builder's whole content, so any earlier
     * text in builder is included.
     */
    public static String appendDescription(ASN1UTCTime timeout, StringBuilder builder) {
        return builder.append(timeout.getTime()).toString();
    }

    /**
     * Appends the element count of the sequence.
     */
    public static String appendValue(ASN1Sequence dispatcher, StringBuilder builder) {
        return builder.append(dispatcher.size()).toString();
    }

    /**
     * All the parts are joined into one string, starting with a space, before it is appended; an
     * unset adapter or layout manager renders as "null".
     */
    public static String appendRecyclerInfo(RecyclerView recyclerView, StringBuilder builder) {
        return builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter()
                + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()).toString();
    }

    public static String appendIoError(IOException e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendException(Exception e, StringBuilder builder) {
        return builder.append(e.toString()).toString();
    }

    /**
     * Integer.toHexString gives the unsigned form, so -1 appends "ffffffff" and 255 appends "ff".
     */
    public static String appendHex(int value, StringBuilder builder) {
        return builder.append(Integer.toHexString(value)).toString();
    }

    /**
     * getName gives the binary name, so a nested class shows as its package plus Outer$Inner.
     */
    public static String appendClassName(Object object, StringBuilder builder) {
        return builder.append(object.getClass().getName()).toString();
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The builder's full content after appending part becomes the algorithm key and value its
     * mapping, so any earlier text in builder forms a prefix of the key.
     */
    public static void appendAndAddAlgorithmOnly(StringBuilder builder, Object part, ConfigurableProvider algorithms, String value) {
        builder.append(part);
        algorithms.addAlgorithm(builder.toString(), value);
    }

    /**
     * Registers exactly as appendAndAddAlgorithmOnly does, but hands back a new empty builder; the
     * passed one still holds the key text.
     */
    public static StringBuilder appendAndAddAlgorithm(StringBuilder builder, Object part, ConfigurableProvider algorithms, String value) {
        builder.append(part);
        algorithms.addAlgorithm(builder.toString(), value);
        return new StringBuilder();
    }

    public static String appendObjectAndString(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Unlike the single-part variants, the builder's content is the registered value here and key
     * is passed in.
     */
    public static void appendTwoAndAddAlgorithmVoid(StringBuilder builder, String first, String second, ConfigurableProvider algorithms, String key) {
        builder.append(first);
        builder.append(second);
        algorithms.addAlgorithm(key, builder.toString());
    }


    /**
     * Registers the builder content as key, then returns a fresh builder already holding next,
     * ready for the following key.
     */
    public static StringBuilder appendAddAlgorithmThen(StringBuilder builder, Object part, ConfigurableProvider algorithms, String value, String next) {
        builder.append(part);
        algorithms.addAlgorithm(builder.toString(), value);
        return new StringBuilder().append(next);
    }

    public static String concatThreeInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    // Copies (total - first - second) elements from src to dest.
    public static void arrayCopyRange(int total, int first, int second, Object src, int srcPos, Object dest, int destPos) {
        // total 10, first 3, second 2 copies 5 elements; a negative count or a range past either
        // array makes System.arraycopy throw.
        System.arraycopy(src, srcPos, dest, destPos, total - first - second);
    }

    public static void startActivityByClass(Activity activity, Class<?> target) {
        // The Intent is explicit, naming target with activity as context, so only that component
        // is started.
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Returns a new empty builder, leaving the caller's builder holding first and second.
     */
    public static StringBuilder appendTwoAndAddAlgorithm(StringBuilder builder, String first, String second, ConfigurableProvider algorithms, String key) {
        builder.append(first);
        builder.append(second);
        algorithms.addAlgorithm(key, builder.toString());
        return new StringBuilder();
    }


    /**
     * Registers the two pairs in order, key1 first, and returns an unrelated empty builder.
     */
    public static StringBuilder addTwoAlgorithms(ConfigurableProvider algorithms, String key1, String value1, String key2, String value2) {
        algorithms.addAlgorithm(key1, value1);
        algorithms.addAlgorithm(key2, value2);
        return new StringBuilder();
    }

    /**
     * text and value are joined before printing, so one println writes one line.
     */
    public static void printConcat(String text, Object value, PrintStream stream) {
        stream.println(text + value);
    }

    /**
     * DERTaggedObject takes flag as its explicit-tagging switch and number as the tag number.
     */
    public static void subscribeWith(boolean flag, int number, final ASN1Encodable element, ASN1EncodableVector target) {
        // flag, number and element are wrapped in one DERTaggedObject and passed to target.a.
        target.add(new DERTaggedObject(flag, number, element));
    }

    /**
     * A new LoadMoreNoEndView instance is created on every call.
     */
    public static void setDefaultLoadMoreView(BaseQuickAdapter adapter) {
        adapter.setLoadMoreView(new LoadMoreNoEndView());
    }

    /**
     * colorRes is a color resource id, resolved through the activity's resources into a color int
     * before it is set.
     */
    public static void setTextColorFromRes(AppCompatActivity activity, int colorRes, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Info-level log through TbsLog, with the boolean rendered as "true" or "false" after text.
     */
    public static void logTbsInfo(String text, boolean value, String tag) {
        TbsLog.i(tag, text + value);
    }

    /**
     * Appends in argument order and returns nothing, so the caller reads the result from its own
     * builder.
     */
    public static void appendFourParts(StringBuilder builder, int first, String second, int third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }


    public static void appendFourPartsObj(StringBuilder builder, int first, String second, Object third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Joins text, value, middle and suffix in that order into one error-level message.
     */
    public static void logError(String text, Object value, String middle, String suffix, String tag) {
        Log.e(tag, text + value + middle + suffix);
    }

    public static void logDebugInt(String text, int value, String tag) {
        Log.d(tag, text + value);
    }

    /**
     * The whole accumulated builder content is logged, not only text, and builder keeps text
     * afterwards.
     */
    public static void appendAndLogDebug(StringBuilder builder, String text, String tag) {
        builder.append(text);
        StarLog.d(tag, builder.toString());
    }

    public static void logDebugObj(String text, Object value, String tag) {
        StarLog.d(tag ,text + value);
    }


    public static void logDebugStr(String text, String value, String tag) {
        StarLog.d(tag, text + value);
    }

    public static void logErrorStr(String text, String value, String tag) {
        StarLog.e(tag, text + value);
    }

    public static void logWarn(String text, String value, String tag) {
        // Warnings go through ExoPlayer's Log wrapper rather than android.util.Log.
        com.google.android.exoplayer2.util.Log.w(tag, text + value);
    }

    public static void logVerbose(String text, Object value, String tag) {
        Log.v(tag, text + value);
    }

    /**
     * Works as appendAndLogDebug does but appends an int, which stays in the builder afterwards.
     */
    public static void appendIntAndLogDebug(StringBuilder builder, int value, String tag) {
        builder.append(value);
        StarLog.d(tag, builder.toString());
    }


}
