/*
 * Config handed to BgRpcService's RpcFactory, holding a reference back to that service.
 */
package app.rpc;

import com.alipay.mobile.common.rpc.Config;

final class BgRpcConfig
  implements Config
{
  final BgRpcService service;
  
  BgRpcConfig(BgRpcService service)
  {
    this.service = service;
  }
}
