// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: the type of a
// command result; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
