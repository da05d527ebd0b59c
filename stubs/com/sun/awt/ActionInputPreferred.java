// Stand-in for the PersonalJava marker interface com.sun.awt.ActionInputPreferred: tells the platform how a
// component takes its input. It has no members.
package com.sun.awt;

public interface ActionInputPreferred {
}
