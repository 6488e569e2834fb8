package presentation_jni;

import android.os.Handler;
import android.os.Looper;

import com.ixvetix.djinni.Future;
import com.ixvetix.djinni.SharedState;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native core library presentation_jni (not in the sources; see
 * stubs/native/presentation_jni.c, which hands every static native entry of the com.ixvetix.core
 * faces to {@link #call}). The core itself is not rebuilt: it answers with plain Java objects of
 * the faces, made at run time as subclasses of the abstract faces (Byte Buddy), that keep what the
 * app hands them and give it back:
 * <ul>
 * <li>setX(value) keeps the value; getX() and x() give it back. Handlers set on any object are the
 *     core's platform handlers: a getter without arguments of their type gives them back.</li>
 * <li>addX/registerX/observeX keep the handler or callback, removeX/unregisterX/unsubscribeX drop it;
 *     a call that an added handler also has is passed on to it, and trackX events reach its
 *     track(eventName).</li>
 * <li>createX(type, ...) and findX(name) give an object of the face named by a String argument
 *     (its class name, or the TYPE_NAME a public use case declares);
 *     a created object keeps its creation arguments under their parameter names, and getX with its
 *     leading arguments (type, scope) gives it back until destroyX.</li>
 * <li>a view model calls its observers back (on the main looper) when they register and when it
 *     starts; its current state is an empty view state; once started, it completes with the empty
 *     completion result (code 0, or the resultCode a test told it).</li>
 * <li>a test may tell the core what its other side (cloud, robot) holds: {@link #tell}, {@link #added}.</li>
 * <li>everything else answers empty: "", 0, false, empty collections, the first enum constant (null for one without constants),
 *     records built from empty values, futures completed with an empty result.</li>
 * </ul>
 */
public final class NativeCore {
    private static final String FACES = "com.ixvetix.core.";

    /** What one object (or one face's static entries) holds. */
    private static final class State {
        final Map<String, Object> values = new ConcurrentHashMap<>();
        final Map<String, List<Object>> added = new ConcurrentHashMap<>();
        final Map<String, Object> answers = new ConcurrentHashMap<>();
    }

    private static final Map<Object, State> states = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Class<?>, State> statics = new ConcurrentHashMap<>();
    /** Handlers set on any object, by the face type they were set as. */
    private static final Map<Class<?>, Object> platform = new ConcurrentHashMap<>();
    /** The one object of each face that getters without arguments hand out. */
    private static final Map<Class<?>, Object> singletons = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Class<?>> made = new ConcurrentHashMap<>();
    private static final InvocationHandler HANDLER =
            (self, method, args) -> answer(self, state(self), method, args == null ? new Object[0] : args);

    private NativeCore() {
    }

    /** A static native entry: cls.name(args), primitives boxed by {@link #box}. */
    public static Object call(Class<?> cls, String name, Object[] args) throws Exception {
        Method method = null;
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals(name) && Modifier.isNative(m.getModifiers())
                    && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.length) {
                method = m;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            args[i] = unboxAs(types[i], args[i]);
        }
        if (name.equals("getTypeName")) {
            return cls.getSimpleName();
        }
        return answer(null, statics.computeIfAbsent(cls, c -> new State()), method, args);
    }

    /**
     * What the core's other side (the cloud, a robot) tells it, as a test gives it: object.name(args)
     * answers value from now on. object may be a face class, for its static entries.
     */
    public static void tell(Object object, String name, Object value, Object... args) {
        State state = object instanceof Class ? statics.computeIfAbsent((Class<?>) object, c -> new State()) : state(object);
        state.values.put(key(stripGetter(name), args, args.length), value);
    }

    /** The handlers and callbacks that the app added to object with add/register/observe/subscribe + what. */
    public static List<Object> added(Object object, String what) {
        return new ArrayList<>(state(object).added.getOrDefault(what, Collections.emptyList()));
    }

    public static Object box(long value) {
        return value;
    }

    public static Object box(double value) {
        return value;
    }

    public static long unbox(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value == null ? 0 : ((Number) value).longValue();
    }

    private static Object unboxAs(Class<?> type, Object value) {
        if (type == boolean.class) return unbox(value) != 0;
        if (type == int.class) return (int) unbox(value);
        if (type == byte.class) return (byte) unbox(value);
        if (type == float.class) return ((Number) value).floatValue();
        return value;
    }

    /** A new object of an abstract face, holding the given values. */
    public static <T> T make(Class<T> face, Map<String, Object> values) {
        Class<?> type = made.computeIfAbsent(face, f -> new ByteBuddy().subclass(f)
                .method(ElementMatchers.isAbstract()).intercept(InvocationHandlerAdapter.of(HANDLER))
                .make().load(f.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER).getLoaded());
        try {
            T object = face.cast(type.getDeclaredConstructor().newInstance());
            state(object).values.putAll(values);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static State state(Object object) {
        synchronized (states) {
            return states.computeIfAbsent(object, o -> new State());
        }
    }

    private static Object answer(Object self, State state, Method method, Object[] args) throws Exception {
        String name = method.getName();
        Class<?> returns = method.getReturnType();
        Class<?>[] types = method.getParameterTypes();
        int n = args.length;

        if (verb(name, "set") != null && n > 0 && returns == void.class) {
            String property = key(name.substring(3), args, n - 1);
            if (args[n - 1] == null) state.values.remove(property); else state.values.put(property, args[n - 1]);
            if (args[n - 1] != null && isFace(types[n - 1])) {
                platform.put(types[n - 1], args[n - 1]);
            }
            return null;
        }
        String verb = verb(name, "add", "register", "observe", "subscribe");
        int kept = n - 1;
        while (kept >= 0 && !(args[kept] != null && isFace(types[kept]))) kept--;
        if (verb != null && kept >= 0) {
            state.added.computeIfAbsent(name.substring(verb.length()), k -> new ArrayList<>()).add(args[kept]);
            if (self != null && isViewModel(self) && verb.equals("register")) {
                notifyObservers(self, state, args[kept]);
            }
            return returns == boolean.class ? Boolean.TRUE : null;
        }
        verb = verb(name, "remove", "unregister", "unsubscribe");
        if (verb != null && (n == 0 || isFace(types[n - 1]))) {
            String what = name.substring(verb.length());
            state.added.forEach((k, list) -> {
                list.removeAll(Arrays.asList(args));
                if (n == 0 && what.startsWith(k)) list.clear();
            });
            return returns == boolean.class ? Boolean.TRUE : null;
        }
        if (returns == void.class) {
            if (verb(name, "destroy") != null) {
                state.answers.remove("get" + name.substring(7) + Arrays.deepToString(args));
            }
            passOn(state, method, args);
            if (self != null && isViewModel(self) && (name.equals("start") || name.startsWith("initialize"))) {
                notifyObservers(self, state, null);
                if (name.equals("start")) {
                    complete(state);
                }
            }
            return null;
        }

        if (name.equals("isLoggedIn") && n == 0) {
            // the sign-in service is not rebuilt: the account is signed in, as its login state
            // (LoggedIn, the first constant) says
            return Boolean.TRUE;
        }
        String property = key(stripGetter(name), args, n);
        if (state.values.containsKey(property)) {
            return state.values.get(property);
        }
        boolean creates = name.startsWith("create") || name.startsWith("new") || name.startsWith("make");
        if (n == 0 && !creates && isFace(returns)) {
            for (Object value : state.values.values()) {
                if (returns.isInstance(value)) return value;
            }
            Object handler = platform.get(returns);
            if (handler != null) return handler;
            for (Object value : platform.values()) {
                if (returns.isInstance(value)) return value;
            }
            return singletons.computeIfAbsent(returns, r -> make(r, Collections.emptyMap()));
        }
        if (creates || !isFace(returns)) {
            Object made = created(method, args);
            String what = verb(name, "create", "new", "make");
            if (what != null && isFace(returns)) {
                // the core gives what it created to whoever gets it by its leading arguments (type, scope)
                for (int k = 1; k <= n; k++) {
                    state.answers.put("get" + name.substring(what.length()) + Arrays.deepToString(Arrays.copyOf(args, k)), made);
                }
            }
            return made;
        }
        String answerKey = name + Arrays.deepToString(args);
        Object answer = state.answers.get(answerKey);
        if (answer == null) {
            answer = created(method, args);
            state.answers.put(answerKey, answer);
        }
        return answer;
    }

    /** An answer of the method's return type; a face keeps the call's arguments by parameter name. */
    private static Object created(Method method, Object[] args) {
        Class<?> returns = method.getReturnType();
        if (!isFace(returns)) {
            return empty(method.getGenericReturnType(), 0);
        }
        Class<?> face = returns;
        Map<String, Object> values = new HashMap<>();
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                Class<?> named = face((String) args[i]);
                if (named != null && returns.isAssignableFrom(named) && face == returns) face = named;
            }
            if (args[i] != null) values.put(parameters[i].getName(), args[i]);
        }
        return make(face, values);
    }

    /** Calls that an added handler also has are passed on to it; trackX events reach its track. */
    private static void passOn(State state, Method method, Object[] args) throws Exception {
        for (List<Object> handlers : state.added.values()) {
            for (Object handler : new ArrayList<>(handlers)) {
                Method same = find(handler.getClass(), method.getName(), method.getParameterTypes());
                if (same != null) {
                    same.invoke(handler, args);
                    continue;
                }
                Method track = find(handler.getClass(), "track", String.class);
                Object event = eventName(method, args);
                if (method.getName().startsWith("track") && track != null && event != null) {
                    track.invoke(handler, event);
                }
            }
        }
    }

    private static Object eventName(Method method, Object[] args) {
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < args.length; i++) {
            if (parameters[i].getName().equalsIgnoreCase("eventName")) return args[i];
        }
        return null;
    }

    /** Calls a view model's observers (one, or all registered) back with its identifier. */
    private static void notifyObservers(Object viewModel, State state, Object observer) {
        List<Object> observers = new ArrayList<>();
        if (observer != null) {
            observers.add(observer);
        } else {
            state.added.values().forEach(observers::addAll);
        }
        Map<String, Object> id = new HashMap<>();
        id.put("scopeId", state.values.getOrDefault("scopeId", ""));
        id.put("typeId", state.values.getOrDefault("type", ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Object o : observers) {
                for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (isFace(c) && Modifier.isAbstract(m.getModifiers()) && m.getParameterCount() == 1
                                && m.getParameterTypes()[0].getSimpleName().endsWith("Identifier")) {
                            try {
                                m.invoke(o, make(m.getParameterTypes()[0], id));
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A started view model has nothing left to do: the completion callback it was created with
     * gets the completion result (code 0, or the "resultCode" a test told the view model; empty
     * payload) under its identifier.
     */
    private static void complete(State state) {
        Map<String, Object> id = new HashMap<>();
        id.put("scopeId", state.values.getOrDefault("scopeId", ""));
        id.put("typeId", state.values.getOrDefault("type", ""));
        id.put("resultCode", state.values.getOrDefault("resultCode", 0));
        for (Object callback : state.values.values()) {
            for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (isFace(c) && Modifier.isAbstract(m.getModifiers()) && m.getParameterCount() == 1
                            && m.getParameterTypes()[0].getSimpleName().endsWith("CompletionResult")) {
                        Object result = make(m.getParameterTypes()[0], id);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                m.invoke(callback, result);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
        }
    }

    /** The empty value of a type: "", 0, false, empty collections, empty records, completed futures. */
    private static Object empty(Type type, int depth) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (raw == void.class) return null;
        if (raw.isPrimitive()) return Array.get(Array.newInstance(raw, 1), 0);
        if (raw == String.class) return "";
        if (raw.isArray()) return Array.newInstance(raw.getComponentType(), 0);
        if (raw.isEnum()) return raw.getEnumConstants().length == 0 ? null : raw.getEnumConstants()[0];
        if (raw.isAssignableFrom(ArrayList.class) && Collection.class.isAssignableFrom(raw)) return new ArrayList<>();
        if (raw.isAssignableFrom(HashSet.class) && Set.class.isAssignableFrom(raw)) return new HashSet<>();
        if (raw.isAssignableFrom(HashMap.class) && Map.class.isAssignableFrom(raw)) return new HashMap<>();
        if (raw == Future.class) {
            Type result = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            // a future's Boolean, Integer, ... is a value (its empty one), not an absent optional
            if (result instanceof Class) result = MethodType.methodType((Class<?>) result).unwrap().returnType();
            SharedState<Object> shared = new SharedState<>();
            shared.setValue(empty(result, depth + 1));
            return new Future<>(shared);
        }
        if (isFace(raw)) return make(raw, Collections.emptyMap());
        if (raw.getName().startsWith(FACES) && depth < 8) {
            Constructor<?> widest = null;
            for (Constructor<?> c : raw.getConstructors()) {
                if (widest == null || c.getParameterCount() > widest.getParameterCount()) widest = c;
            }
            if (widest == null) return null;
            Type[] parameters = widest.getGenericParameterTypes();
            Object[] values = new Object[parameters.length];
            for (int i = 0; i < values.length; i++) values[i] = empty(parameters[i], depth + 1);
            try {
                return widest.newInstance(values);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean isFace(Class<?> type) {
        return type.getName().startsWith(FACES) && Modifier.isAbstract(type.getModifiers()) && !type.isInterface();
    }

    private static boolean isViewModel(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(FACES + "CoreViewModel")) return true;
        }
        return false;
    }

    /** The face of that class name, or the public use case that declares it as its TYPE_NAME. */
    private static Class<?> face(String name) {
        if (name.isEmpty() || !Character.isUpperCase(name.charAt(0)) || name.contains(" ")) return null;
        for (String className : new String[] {name, name.replaceFirst("UseCase$", "PublicUseCase")}) {
            try {
                Class<?> c = Class.forName(FACES + className, false, NativeCore.class.getClassLoader());
                if (isFace(c) && (className.equals(name) || name.equals(c.getField("TYPE_NAME").get(null)))) return c;
            } catch (ReflectiveOperationException e) {
                // not this one
            }
        }
        return null;
    }

    private static Method find(Class<?> type, String name, Class<?>... parameters) {
        try {
            return type.getMethod(name, parameters);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String verb(String name, String... verbs) {
        for (String v : verbs) {
            if (name.startsWith(v) && name.length() > v.length() && Character.isUpperCase(name.charAt(v.length()))) {
                return v;
            }
        }
        return null;
    }

    private static String stripGetter(String name) {
        String verb = verb(name, "get", "is");
        return verb == null ? name : name.substring(verb.length());
    }

    /** The name a value is kept under: the property, then any leading arguments (a keyed setter). */
    private static String key(String property, Object[] args, int count) {
        String key = Character.toLowerCase(property.charAt(0)) + property.substring(1);
        return count == 0 ? key : key + Arrays.deepToString(Arrays.copyOf(args, count));
    }
}
