/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
