/*
 * Stores and searches PnaAddress records in an ObjectBox box fetched from ObjectBox.get() on each
 * call. The getList methods split city and street input on whitespace and add one case-insensitive
 * contains condition per word. The builder joins those conditions with AND, so every word must
 * appear somewhere in its field, in any order, and results are sorted by zipCode. The check
 * methods answer yes/no questions with whole-value, case-insensitive equality, and each one closes
 * its Query after find().
 */
package pl.brarozo.tkmobile.dal;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import pl.brarozo.tkmobile.application.ObjectBox;
import pl.brarozo.tkmobile.model.objectbox.PnaAddress;
import pl.brarozo.tkmobile.model.objectbox.PnaAddress_;

public class PnaAddressDAL {

    private static Box<PnaAddress> getAddressBox() {
        // No box is held in a field; each caller asks for it again.
        return ObjectBox.get().boxFor(PnaAddress.class);
    }

    public static void removeAll() {
        getAddressBox().removeAll();
    }

    public static void addAll(List<PnaAddress> mItems) {
        // ObjectBox put stores the whole list in one call. Items with id 0 are inserted as new
        // records; other ids overwrite the record with that id.
        getAddressBox().put(mItems);
    }

    public static void add(PnaAddress item) {
        getAddressBox().put(item);
    }

    public static long getCount() {
        return getAddressBox().count();
    }


    private static List<String> getStreetTokens(String street) {

        List<String> result = new ArrayList<String>();

        // Splits on StringTokenizer's default delimiters (space, tab, newline, carriage return,
        // form feed) and drops empty pieces, so "  ab   cd " gives ["ab", "cd"].
        StringTokenizer tokenizer = new StringTokenizer(street);
        while (tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken());
        }

        return result;

    }

    private static List<String> getCityTokens(String city) {

        List<String> result = new ArrayList<String>();

        // Same splitting as getStreetTokens.
        StringTokenizer tokenizer = new StringTokenizer(city);
        while (tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken());
        }

        return result;

    }

    public static List<PnaAddress> getList(String city, String zip_code) {

        List<PnaAddress> items;

        QueryBuilder<PnaAddress> builder = getAddressBox().query();
        // city and zip_code must be non-null because equals is called on them. An empty string
        // skips that filter, and when both are empty every address is returned.
        if ( !city.equals("") ) {

            List<String> tokens = getCityTokens(city);
            for ( String token : tokens ) {
                // For example, city "nowa wies" matches only records whose city contains both
                // "nowa" and "wies". The search ignores case.
                builder.contains(PnaAddress_.city, token.toLowerCase(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }

        }
        if ( !zip_code.equals("") ) {
            // This is a substring match, so part of a code finds every code that contains it.
            builder.contains(PnaAddress_.zipCode, zip_code,  QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        builder.order(PnaAddress_.zipCode);

        Query<PnaAddress> query = builder.build();
        items = query.find();
        query.close();

        // The builder is closed after the query is built and run, and so is the Query, as in the
        // check methods.
        builder.close();

        return items;

    }

    public static List<PnaAddress> getList(String city, String zip_code, String street) {

        List<PnaAddress> items;

        QueryBuilder<PnaAddress> builder = getAddressBox().query();
        // Same as the two-argument getList, plus a street filter; street must also be non-null.
        if ( !city.equals("") ) {

            List<String> tokens = getCityTokens(city);
            for ( String token : tokens ) {
                builder.contains(PnaAddress_.city, token.toLowerCase(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }

        }
        if ( !zip_code.equals("") ) {
            builder.contains(PnaAddress_.zipCode, zip_code,  QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        if ( !street.equals("") ) {
            List<String> tokens = getStreetTokens(street);
            for (String token : tokens) {
                // Street words work like city words: each one must occur somewhere in street.
                builder.contains(PnaAddress_.street, token.toLowerCase(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }
        }

        builder.order(PnaAddress_.zipCode);

        Query<PnaAddress> query = builder.build();
        items = query.find();
        query.close();

        builder.close();

        return items;
    }

    public static boolean checkExistsWithZipCode(String zip_code) {

        // Equality on the whole zip code, ignoring case, unlike the substring match used by
        // getList.
        Query<PnaAddress> query = getAddressBox().query()
                .equal(PnaAddress_.zipCode, zip_code,  QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build();
        List<PnaAddress> items = query.find();
        query.close();
        return items.size() > 0;

    }

    public static boolean checkExistsCityNameWithZipCode(String city, String zip_code) {

        // Both equalities must hold on the same record, so a city stored only under another zip
        // code gives false.
        Query<PnaAddress> query = getAddressBox().query()
                .equal(PnaAddress_.city, city.toLowerCase(),  QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(PnaAddress_.zipCode, zip_code,  QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build();
        List<PnaAddress> items = query.find();
        query.close();
        return items.size() > 0;

    }

    public static boolean checkExistsStreetWithZipCode(String zip_code, String street) {

        Box<PnaAddress> pnaAddressBox = getAddressBox();

        // First looks for any record with this zip code and a non-empty street.
        Query<PnaAddress> tmpQuery = pnaAddressBox.query().equal(PnaAddress_.zipCode, zip_code,  QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                                    .notEqual(PnaAddress_.street, "",  QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                                    .build();
        List<PnaAddress> tmp = tmpQuery.find();
        tmpQuery.close();

        // A zip code with no such records returns true for any street. Otherwise street must
        // equal, ignoring case, a street stored under that code.
        if ( tmp.size() > 0) {

            Query<PnaAddress> query = pnaAddressBox.query()
                    .equal(PnaAddress_.street, street.toLowerCase(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .equal(PnaAddress_.zipCode, zip_code, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build();
            List<PnaAddress> items = query.find();
            query.close();
            return items.size() > 0;
            
        } else {
            return true;
        }

    }

}
