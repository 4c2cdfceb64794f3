/*
 * Declares an empty, open base class that other classes may subclass.
 */
package com.ellelio.forever.ui.viewmodels

open class AdapterItem
