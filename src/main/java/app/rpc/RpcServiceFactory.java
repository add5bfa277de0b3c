/*
 * Picks the RPC back end for a type: RPC maps to the MrpcService singleton and RPC_WALLET to
 * BgRpcService. A null context gives null.
 */
package app.rpc;

import android.content.Context;

public final class RpcServiceFactory
{
  public static RpcService getService(Context context, RpcType rpcType)
  {
    RpcService service = null;
    if (context == null) {
      return null;
    }
    // A null rpcType throws NullPointerException here, because switching on an enum calls
    // ordinal().
    switch (rpcType)
    {
    case RPC: 
      service = MrpcService.getInstance(context);
      break;
    case RPC_WALLET: 
      service = BgRpcService.getInstance(context);
      break;
    default: 
      break;
    }
    return service;
  }
  
  public static enum RpcType
  {
    RPC,  RPC_WALLET;
  }
}
