/*
 * Static helpers that build strings by concatenation or StringBuilder appends, write warnings to
 * the Android log, pass values to q methods before returning or storing, and read an interface
 * from a Parcel. The methods share no state, so they can be called in any order. Each method that
 * creates a builder returns it so the caller can keep appending. The methods that return a String
 * call toString after their last append.
 */
package app.util.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import d.d.b.c.d.n.q;
import d.d.b.c.g.a.a02;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Helpers for string/builder patterns shared across components.
 */
public class StringHelper {
  /**
   * fromRange acts as a multiplier on the offset from fromMin, and toMin is then added: value 5,
   * fromMin 2, fromRange 3 and toMin 1 give (5-2)*3+1 = 10.
   */
  public static float mapRange(float value, float fromMin, float fromRange, float toMin) {
    return (value - fromMin) * fromRange + toMin;
  }

  /**
   * String.valueOf turns a null value into the four-character text "null", so addLength(null, 2)
   * returns 6 instead of throwing.
   */
  public static int addLength(String value, int extra) {
    return String.valueOf(value).length() + extra;
  }

  public static String concatWithLong(String head, long value, String tail) {
    return head + value + tail;
  }

  /**
   * Concatenation renders a null uri as "null"; otherwise the text comes from Uri.toString.
   */
  public static String concatUri(String prefix, Uri uri) {
    return prefix + uri;
  }

  public static String concatFragment(String prefix, Fragment fragment, String suffix) {
    return prefix + fragment + suffix;
  }

  public static String concat(String left, String right) {
    return left + right;
  }

  public static String concat3(String left, String middle, String right) {
    return left + middle + right;
  }

  /**
   * Appends into the caller's builder, so the builder keeps both values after the call, and the
   * returned text is all of its content, not only the two new parts.
   */
  public static String appendBoth(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }

  /**
   * The parser's current position description is placed before value in the caller's builder.
   */
  public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String value) {
    builder.append(parser.getPositionDescription());
    builder.append(value);
    return builder.toString();
  }

  /**
   * capacity only presizes the buffer; longer content still grows the builder.
   */
  public static StringBuilder newBuilder4(int capacity, String first, String second, String third, String fourth) {
    StringBuilder builder = new StringBuilder(capacity);
    builder.append(first);
    builder.append(second);
    builder.append(third);
    builder.append(fourth);
    return builder;
  }

  public static StringBuilder newBuilder(String value) {
    StringBuilder builder = new StringBuilder();
    builder.append(value);
    return builder;
  }

  public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
    StringBuilder builder = new StringBuilder();
    builder.append(prefix);
    builder.append(value);
    builder.append(suffix);
    return builder;
  }

  /**
   * q.t2 receives field and error first; the new RemoteException has no message or cause and is
   * returned, not thrown.
   */
  public static RemoteException newRemoteException(String field, Throwable error) {
    q.t2(field, error);
    return new RemoteException();
  }

  public static StringBuilder newBuilderWithInts(
      String left, int first, String middle, int second, String right) {
    StringBuilder builder = new StringBuilder();
    builder.append(left);
    builder.append(first);
    builder.append(middle);
    builder.append(second);
    builder.append(right);
    return builder;
  }

  /**
   * key and value are joined with no separator: key "count" and value 3 log "count3" under tag.
   */
  public static void logWarn(String key, int value, String tag) {
    String message = key + value;
    Log.w(tag, message);
  }

  /**
   * Both q.b1 calls run before the put, so if either throws the map is left unchanged; putting an
   * existing key replaces its value but keeps its original position in the LinkedHashMap order.
   */
  public static void putChecked(
      String name,
      String field,
      a02 formatSettings,
      String entry,
      LinkedHashMap outputMap,
      String key,
      a02 value) {
    q.b1(name, field);
    q.b1(formatSettings, entry);
    outputMap.put(key, value);
  }

  public static void logWarnConcat(String first, String second, String tag) {
    String message = first + second;
    Log.w(tag, message);
  }

  /**
   * The parcel is recycled before returning, so the caller must not read from it afterwards.
   */
  public static IObjectWrapper readInterface(Parcel parcel) {
    IObjectWrapper reply = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return reply;
  }

  /**
   * number is appended as decimal digits: capacity 16, value "id" and number 42 give "id42".
   */
  public static String buildString(int capacity, String value, int number) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(value);
    sb.append(number);
    return sb.toString();
  }

  public static String buildStringWithInts(
      int capacity, String prefix, int first, String middle, int second) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(prefix);
    sb.append(first);
    sb.append(middle);
    sb.append(second);
    return sb.toString();
  }

  public static String buildStringPair(int capacity, String first, String second) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(first);
    sb.append(second);
    return sb.toString();
  }

  public static String buildStringTriple(int capacity, String first, String second, String third) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(first);
    sb.append(second);
    sb.append(third);
    return sb.toString();
  }

  /**
   * Each part is rendered with toString, so a RecyclerView with no adapter or layout manager shows
   * "null" for it; the whole builder text is returned, including earlier content.
   */
  public static String appendExceptionLabel(RecyclerView source, StringBuilder builder) {
    builder.append(" " + source + ", adapter:" + source.getAdapter() + ", layout:" + source.getLayoutManager() + ", context:" + source.getContext());
    return builder.toString();
  }

  public static String concatInt(String value, int number) {
    return value + number;
  }
}
