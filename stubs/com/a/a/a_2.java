// Stand-in for com.a.a.a_2 (obfuscated, not served): the argument BaseApplication.onCreate hands
// to b.a.a.a.f.a at start-up.
package com.a.a;

public class a_2 {
}
