package com.game.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game engine's Java-to-Lua bridge. Each call is printed as
 * "lua <- name(code, msg)" and kept in {@link #calls} (as "name(code, msg)") for tests to read.
 */
public class GameHelper {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void callLuaFunction(String funcName, int code, String msg) {
        String call = funcName + "(" + code + ", " + msg + ")";
        calls.add(call);
        System.out.println("lua <- " + call);
    }
}
