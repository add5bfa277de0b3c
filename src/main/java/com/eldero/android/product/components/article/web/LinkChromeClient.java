/*
 * Binds the fragment's inner WebChromeHandler. fragment.super() supplies the required enclosing
 * fragment instance.
 */
package com.eldero.android.product.components.article.web;

class LinkChromeClient extends LinkWebViewFragment.WebChromeHandler 
{
	final LinkWebViewFragment owner;
	LinkChromeClient(LinkWebViewFragment fragment)
	{
	fragment.super();
	owner = fragment;
	}
}
