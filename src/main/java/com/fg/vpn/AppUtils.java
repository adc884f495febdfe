/*
 * Static helpers used across the app. They cover view margins and edge positions that follow
 * right-to-left layout, and reflection helpers that walk class chains for fields, accessors and
 * enclosing instances. They also do gzip and Java object-stream serialization, and RxJava support
 * for saturating counters, scheduler lookup and error reporting. writeObjectToStream and
 * readObjectFromStream form a pair: an object written with encryption becomes an ObjectInfo and
 * must be read back with the ObjectInfo flag set. createInstanceOf relies on findOuterInstance to
 * build non-static inner classes. The public static fields profile and hostIndex are shared,
 * mutable, process-wide state.
 */
package com.fg.vpn;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fentania.openvpn.core.NativeUtils;
import com.jetbytes.utils.ObjectSerailizeUtils.ObjectInfo;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.ikev2.android.data.VpnProfile;

public class AppUtils {
    /**
     * Process-wide VpnProfile slot; no method of this class reads or writes it.
     */
    public static VpnProfile profile;


    /**
     * Smallest power of two at least value: for 5, value - 1 is 4 with 29 leading zeros, so 1 << 3
     * gives 8; for 8, 7 also has 29 leading zeros, giving 8 again; for 1, 0 has 32 leading zeros,
     * giving 1.
     */
    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    /**
     * Waits until the wall clock passes now + millis, sleeping in fixed steps and re-checking the
     * clock after each, so it may run past the end by up to one step.
     */
    public static void sleepQuietly(long millis) {
        long now = System.currentTimeMillis();
        long end = now + millis;
        long interval = 1000L;
        // Step size is chosen by length: 10 ms for waits up to one second, 100 ms up to one
        // minute, and 1000 ms for anything longer.
        if (millis <= interval * 60L) {

            if (millis <= 1000L) {
                interval = 10L;

            } else {
                interval = 100L;
            }
        }

        // SystemClock.sleep does not throw on interrupt, so an interrupt does not end the wait
        // early.
        while (System.currentTimeMillis() < end) {
            try {
                SystemClock.sleep(interval);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Rethrows only throwables the VM cannot recover from (VirtualMachineError such as
     * OutOfMemoryError, ThreadDeath, LinkageError); any other throwable returns normally so the
     * caller can go on handling it.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }

        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }

        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }


    /**
     * Null or empty input is returned unchanged rather than rejected, so callers can get null
     * back.
     */
    public static byte[] gunzip(byte[] gzipped) throws IOException {
        if (gzipped == null || gzipped.length == 0) {
            return gzipped;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(gzipped);
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[20 * 1024];
        int n;

        // Reads in 20 KB chunks until read returns -1 at end of stream; only the n bytes actually
        // read are copied each time.
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        gunzip.close();
        return out.toByteArray();
    }

    /**
     * Serializes obj with Java serialization and closes out when done; a null obj or out is a
     * no-op, and any exception is only printed. With encryptObject the object is first turned into
     * JSON, encrypted natively and replaced by an ObjectInfo holding the bytes and the class name,
     * which readObjectFromStream needs to rebuild it.
     */
    public static void writeObjectToStream(OutputStream out, Object obj, boolean encryptObject) {
        ObjectOutputStream objectOut = null;

        if (obj == null || out == null) {
            return;
        }

        try {

            if (encryptObject) {
                // encrypt the object as JSON and wrap it together with its class name
                String json = JsonListParser.toJson(obj);
                // getBytes uses the platform default charset, the same one new String uses when
                // readObjectFromStream decodes the decrypted bytes.
                byte[] data = NativeUtils.encryptData(json.getBytes());
                ObjectInfo objectEncrypted = new ObjectInfo();
                objectEncrypted.setInfo(data);
                objectEncrypted.setCls(obj.getClass().getName());
                obj = objectEncrypted;
            }

            objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(obj);
            objectOut.flush();
            objectOut.close();
            // Nulling both streams after closing them keeps the finally block from closing them a
            // second time.
            objectOut = null;
            out.close();
            out = null;
        } catch (Exception ex1) {
            ex1.printStackTrace();
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e1) {
                /*Ignore*/
            }

            try {
                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (Exception e2) {
            }
        }
    }


    /**
     * Returns 0 for a null view; otherwise the view's layout params must be MarginLayoutParams, or
     * the cast throws ClassCastException.
     */
    public static int getMarginStart(View view) {
        if (view == null) return 0;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        return mlp.getMarginStart();

    }

    /**
     * Looks for a declared field of any visibility in clz and then in each superclass in turn,
     * stopping before Object, which is never searched; returns null when no class in the chain
     * declares the name.
     */
    public static <T> Field findField(Class<T> clz, String name) {

        if (clz.getName().equals(Object.class.getName())) return null;

        Field field = null;

        try {
            field = clz.getDeclaredField(name);
        } catch (NoSuchFieldException ex) {
        }

        if (field == null) {
            field = findField(clz.getSuperclass(), name);
        }

        return field;
    }


    /**
     * Builds "<tag>:[ trace ]" from the full stack trace of error followed by the trace of each
     * cause down the chain, all printed into one string.
     */
    public static String formatError(String tag, Throwable error) {
        StringBuffer message = new StringBuffer("<" + tag + ">:[ ");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        error.printStackTrace(pw);
        Throwable e = error.getCause();

        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }

        pw.close();
        message.append(sw.toString()).append(" ]");
        return message.toString();
    }

    /**
     * Calls the supplier once. A null result becomes a NullPointerException, and
     * Exceptions.propagate rethrows runtime exceptions and errors as they are while wrapping
     * checked exceptions in a RuntimeException.
     */
    public static Scheduler requireScheduler(Callable<Scheduler> schedulerCallable) {
        Scheduler scheduler;

        try {
            scheduler = Objects.requireNonNull(schedulerCallable.call(), "Scheduler Callable result can't be null");

        } catch (Throwable exc) {
            throw Exceptions.propagate(exc);
        }

        return scheduler;
    }

    /**
     * Same null and MarginLayoutParams rules as getMarginStart.
     */
    public static int getMarginEnd(View view) {
        if (view == null) {
            return 0;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        return mlp.getMarginEnd();
    }


    /**
     * Starts a new thread for each call and returns at once; the request and the callback are both
     * handled inside BackgroundTask.
     */
    public static void runInBackground(String endpoint, String path, RequestBody data, int flags, TaskCallback callback) {
        new Thread(new BackgroundTask(callback, flags, endpoint, path, data)).start();
    }

    /**
     * Reads one serialized object. With isInstanceOfObjectInfo false it is returned as read;
     * otherwise it must be an ObjectInfo from writeObjectToStream, whose bytes are decrypted and
     * parsed as JSON into the class it names. Any throwable, including a failed cast or an unknown
     * class, gives null.
     */
    public static Object readObjectFromStream(InputStream in, boolean isInstanceOfObjectInfo) {
        ObjectInputStream inputStream = null;
        Object result = null;

        try {
            inputStream = new ObjectInputStream(in);
            result = inputStream.readObject();
            inputStream.close();
            if (!isInstanceOfObjectInfo)
                return result;
            ObjectInfo encodedObject = (ObjectInfo) result;
            byte[] decrypted = NativeUtils.decryptData(encodedObject.getInfo());
            String json = new String(decrypted);
            // The class is looked up by the name stored at write time, so if that class is renamed
            // or removed, old data reads back as null.
            Class cls = Class.forName(encodedObject.getCls());
            result = JsonListParser.fromJson(json, cls);

        } catch (Throwable ex) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            return null;
        }
        return result;
    }

    /**
     * When the URL contains either of two host names, the text between "//" and the last ":" is
     * swapped for a fixed address, keeping scheme, port and path. It expects a port after the
     * host, since the last colon marks where the kept tail begins.
     */
    public static String replaceHost(String url) {

        if (url.contains("examplehost") || url.contains("samplehost")) {
            int start = url.indexOf("//");
            int end = url.lastIndexOf(":");
            url = url.substring(0, start + 2) + "203.0.113.10" + url.substring(end);

        }
        return url;
    }

    /**
     * Walks outward through enclosing instances. If obj's runtime class has exactly the wanted
     * name, obj is returned. Otherwise the first this$ field (the reference a non-static inner
     * class keeps to its enclosing object) is read, and the search recurses on that object.
     * Returns null for a null obj, a plain Object, or a class without such a field.
     */
    public static Object findOuterInstance(Object obj, String className) {

        if (obj != null) {
            Class cls = obj.getClass();
            if (cls.getName().equals(Object.class.getName())) {

                return null;
            }

            if (cls.getName().equals(className)) {
                return obj;
            } else {
                Object res = null;
                Field[] fields = cls.getDeclaredFields();

                for (Field f : fields) {

                    if (f.getName().contains("this$")) {

                        // The enclosing-instance field is not public, so it must be made
                        // accessible before it is read.
                        f.setAccessible(true);

                        try {
                            res = f.get(obj);
                        } catch (Exception exc) {
                        }
                        return findOuterInstance(res, className);
                    }
                }
            }
        }

        return null;
    }


    /**
     * Uses the view's resolved layout direction, so the locale counts as well as any explicit
     * setting.
     */
    public static boolean isRtl(View v) {
        return v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The first output byte is the first input byte with its nibbles swapped; each later byte is
     * the input byte XOR the previous input byte. Example: {0x12, 0x34} gives 0x21, then 0x34 ^
     * 0x12 = 0x26.
     */
    public static byte[] xorEncode(byte[] data) {
        int n = data.length;

        byte[] result = new byte[n];
        // The shift sign-extends negative bytes, but the 0x0F mask below keeps only the high
        // nibble.
        int highNibble = data[0] >> 4;
        int lowNibble = (data[0] << 4 & 0xF0);
        result[0] = (byte) (lowNibble | highNibble & 0x0F);


        for (int i = 1; i < n; i++) {

            result[i] = (byte) (data[i] & 0xFF ^ data[i - 1] & 0xFF);

        }

        return result;
    }

    /**
     * Returns null for null arguments or an abstract class, and otherwise tries c's no-argument
     * constructor. Only if that constructor does not exist and c is a non-static member class does
     * it look for a constructor taking just the declaring class, passing in the enclosing instance
     * found by walking out from obj.
     */
    public static Object createInstanceOf(Class<?> c, Object obj) {
        if (c == null || obj == null) {
            return null;
        }

        int modifiers = c.getModifiers();

        if ((modifiers & Modifier.ABSTRACT) != 0) {// is abstract class
            return null;
        }

        Constructor constructor = null;

        try {
            constructor = c.getDeclaredConstructor();
            return constructor.newInstance();

        } catch (Exception ex) {
            // check inner class

            if (constructor == null) {

                // A constructor that exists but fails, such as one that is not accessible, skips
                // this branch and gives null.
                if (c.isMemberClass() && (modifiers & Modifier.STATIC) == 0) {

                    for (Constructor innerConstructor : c.getDeclaredConstructors()) { // an inner class constructor takes the declaring class as its only parameter

                        Class[] parameterTypes = innerConstructor.getParameterTypes();

                        if (parameterTypes.length == 1 && parameterTypes[0].equals(c.getDeclaringClass())) {
                            try {
                                // pass the outer instance found from the given object
                                return innerConstructor.newInstance(AppUtils.findOuterInstance(obj, c.getDeclaringClass().getName()));
                            } catch (Exception exc) {
                                return null;// can't use
                            }
                        }
                    }

                }
            }
            return null;
        }
    }


    /**
     * Atomically adds producing to the counter, capped at Long.MAX_VALUE, and returns the value
     * from before the add. A counter already at Long.MAX_VALUE stays there. The compare-and-set
     * loop retries when another thread changed the value in between. Example: 5 plus 3 stores 8
     * and returns 5; Long.MAX_VALUE - 1 plus 2 wraps negative and is stored as Long.MAX_VALUE.
     */
    public static long addSaturated(AtomicLong atomicLong, long producing) {
        long current;
        long update;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = current + producing;
            if (update < 0L) {
                update = Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, update));
        return current;
    }

    /**
     * Also 0 for a view that has not been laid out yet.
     */
    public static int getWidthOrZero(View view) {

        return view == null ? 0 : view.getWidth();
    }

    /**
     * Encodes text as UTF-8 and compresses it; null or empty text gives null, whereas gunzip hands
     * empty input back unchanged.
     */
    public static byte[] gzip(String text) throws IOException {
        if (text == null || text.length() == 0) {
            return null;
        }
        byte[] data = text.getBytes("utf-8");

        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(out);
        gzipOut.write(data);
        // Closing the GZIP stream writes its trailer, so the bytes must be taken only after close.
        gzipOut.close();
        return out.toByteArray();
    }

    /**
     * Builds a JavaBeans-style accessor name and looks it up among c's public methods, inherited
     * ones included; returns null if none exists. A lowercase first letter is capitalized unless
     * the second is uppercase: "name" gives "getName", but "xValue" gives "getxValue". For boolean
     * fields the getter is "isOpen" whether the field is "open" or "isOpen"; for a Boolean
     * "isOpen" it is "getOpen"; setters for both drop the "is".
     */
    public static Method findAccessor(Class<?> c, Field field, boolean getter) {

        String name = field.getName();
        Class type = field.getType();
        String capitalized = null;

        if (name != null && !name.equals("")) {
            char first = name.charAt(0);
            // A space marks a one-letter name, so "x" is capitalized to "X".
            char second = name.length() > 1 ? name.charAt(1) : ' ';

            if (Character.isLowerCase(first)) {
                if (second == ' ') {
                    capitalized = name.substring(0, 1).toUpperCase();
                } else if (!Character.isUpperCase(second)) {
                    capitalized = name.substring(0, 1).toUpperCase() + name.substring(1);
                } else {
                    capitalized = name;
                }
            } else {
                capitalized = name;
            }
        }
        String methodName;

        if (getter) {
            if (type.isAssignableFrom(Boolean.TYPE)) {
                methodName = name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2)) ? name : "is" + capitalized;
            } else {
                methodName = type.isAssignableFrom(Boolean.class) && name.startsWith("is") && Character.isUpperCase(name.charAt(2)) ? "get" + name.substring(2) : "get" + capitalized;
            }
        } else {
            methodName = "set" + capitalized;

            if (type.isAssignableFrom(Boolean.TYPE) || type.isAssignableFrom(Boolean.class)) {

                if (name.startsWith("is")) {
                    if (Character.isUpperCase(name.substring(2).charAt(0))) {
                        methodName = "set" + name.substring(2);

                    }
                }
            }
        }

        Method method = null;
        try {
            // Setters are matched with the field's exact type as the single parameter.
            method = getter ? c.getMethod(methodName) : c.getMethod(methodName, field.getType());
        } catch (NoSuchMethodException e) {
            // Failed to find that method, so silently ignore
        } catch (SecurityException e) {
        }

        return method;
    }


    /**
     * Sum of start and end margins, with the same null and MarginLayoutParams rules as
     * getMarginStart.
     */
    public static int getHorizontalMargins(View view) {

        if (view == null) {
            return 0;

        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();


        return mlp.getMarginStart() + mlp.getMarginEnd();


    }

    /**
     * Observable.create runs ApiRequest anew for each subscriber, and only on subscription; that
     * work runs on the io scheduler.
     */
    public static <U, T> Observable<T> requestObservable(String url, U data, Class<T> type) {
        return Observable.create(new ApiRequest(data, url, type))
                .subscribeOn(Schedulers.io());
    }


    /**
     * Counts String as well as the eight boxed primitive types.
     */
    public static boolean isPrimitiveWrapper(Class<?> c) {

        return String.class.isAssignableFrom(c) || Integer.class.isAssignableFrom(c) || Long.class.isAssignableFrom(c) || Short.class.isAssignableFrom(c)
                || Byte.class.isAssignableFrom(c) || Boolean.class.isAssignableFrom(c) || Float.class.isAssignableFrom(c) || Double.class.isAssignableFrom(c) || Character.class.isAssignableFrom(c);
    }

    /**
     * Edge where content ends, in parent coordinates: the right edge in left-to-right layout, the
     * left edge in right-to-left, moved inward by the end padding when asked. Example: left 10,
     * right 110, end padding 8 gives 102 in LTR and 18 in RTL.
     */
    public static int getEndX(View view, boolean withPadding) {
        if (view == null) {
            return 0;
        }
        return isRtl(view) ? (withPadding ? (view.getLeft() + view.getPaddingEnd()) : view.getLeft()) :
                (withPadding ? (view.getRight() - view.getPaddingEnd()) : view.getRight());
    }

    /**
     * Mirror of getEndX using the start padding: left plus padding in LTR, right minus padding in
     * RTL.
     */
    public static int getStartX(View view, boolean withPadding) {
        if (view == null) {
            return 0;
        }
        return isRtl(view) ? (withPadding ? (view.getRight() - getStartPadding(view)) : view.getRight()) :
                (withPadding ? (view.getLeft() + getStartPadding(view)) : view.getLeft());
    }

    /**
     * Collects the declared fields of clz and of each superclass below Object, subclass fields
     * first; returns null when clz is Object itself.
     */
    public static <T> Field[] getAllFields(Class<T> clz) {
        if (clz.getName().equals(Object.class.getName())) {

            return null;
        }

        Field[] superFields = getAllFields(clz.getSuperclass());
        Field[] subFields = clz.getDeclaredFields();

        // A direct child of Object gets null back from the recursion and returns its own fields as
        // they are.
        if (superFields == null) return subFields;

        Field[] result = new Field[subFields.length + superFields.length];

        System.arraycopy(subFields, 0, result, 0, subFields.length);

        System.arraycopy(superFields, 0, result, subFields.length, superFields.length);

        return result;
    }

    public static int getStartPadding(View view) {
        return view.getPaddingStart();
    }


    /**
     * Prints an error that could not be delivered and passes it to the current thread's uncaught
     * exception handler. A null error becomes a NullPointerException. Errors of the six listed
     * types are passed as they are, and anything else is wrapped in UndeliverableException first.
     */
    public static void reportUndeliverable(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }


        boolean ok = false;

        if (e instanceof OnErrorNotImplementedException) {
            ok = true;
        } else if (e instanceof MissingBackpressureException) {
            ok = true;
        } else if (e instanceof IllegalStateException) {
            ok = true;
        } else if (e instanceof NullPointerException) {
            ok = true;
        } else if (e instanceof IllegalArgumentException) {
            ok = true;
        } else if (e instanceof CompositeException) {
            ok = true;
        }

        Throwable t = !ok ? new UndeliverableException(e) : e;
        t.printStackTrace();
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        uncaughtExceptionHandler.uncaughtException(currentThread, t);
    }

    /**
     * Like requestObservable with no request body, fixed to a public IP lookup service whose JSON
     * is mapped to IpInfo.
     */
    public static Observable<IpInfo> fetchIpInfo() {

        return Observable.create(new ApiRequest(null, "http://ipinfo.io/json", IpInfo.class))
                .subscribeOn(Schedulers.io());
    }


    /** The host that answered last: 0 the main host, 1 the backup host, 2 the fixed address. */
    public static int hostIndex;


    /**
     * Not atomic, unlike addSaturated. Example: Long.MAX_VALUE plus 1 wraps to Long.MIN_VALUE,
     * which is negative, so the result is Long.MAX_VALUE.
     */
    public static long saturatedAdd(long a, long b) {
        long naiveSum = a + b;
        // a negative sum is treated as an overflow and capped
        return naiveSum < 0L ? Long.MAX_VALUE : naiveSum;
    }
}
