/*
 * Groups the regular products, patron products and chat packages that billing offers.
 */
package com.galvivan.live.bliilngmatrix

import java.util.ArrayList

class BillingMatrix(var products: ArrayList<Product>, var patronProducts: ArrayList<Product>, var chatPackages: ArrayList<ChatPackage>)
