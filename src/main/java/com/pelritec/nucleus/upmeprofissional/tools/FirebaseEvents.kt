/*
 * Enumerates event identifiers, grouped under the comment headings. The constants are written in
 * lowercase snake case, so each constant's name() yields exactly that text. Renaming a constant
 * changes that text and reordering changes every ordinal(), so anything relying on either must
 * change along with it.
 */
package com.pelritec.nucleus.upmeprofissional.tools

enum class FirebaseEvents {
    inicia_cadastro,
    aceita_termos,
    confirma_localizacao,
    add_cpf,
    add_nome,
    add_email,
    add_telefone,
    add_senha,
    cadastro_inicial,

    ativa_conta,

    //ETAPA 2
    singup_complementary,
    inicia_etapa2,
    add_documento,
    add_certificado,
    add_cep,

    definiu_endereco,
    confirma_etapa2,

    prof_definiu_horario_trabalho,

    // PEDIDOS
    novo_pedido_parceiro,
    primeiro_pedido_parceiro,
    ver_pedido,
    aceita_pedido,
    atende_pedido,
    finaliza_pedido,

    // SERVIÇOS
    ver_servicos,
    cria_servico,
    add_servico,

    // GALERIA
    add_item_galeria,

// EXTRAS
    compartilha_perfil,

    //COMERCIAL
    ver_premium,
    compra_premium,
    compra_premium_offer_trial,
    compra_premium_offer_01,
    compra_premium_offer_02,
    continuar_compra_premium,
    confirma_compra_premium,
    cancela_premium,

    //AGENDA
    ver_agenda,
    interesse_agenda,

    //CHAT
    inicia_chat,

    ver_produtos_promo,

    // NEGÓCIOS
    ver_controle_estoque,
    ver_cobrancas,
    ver_despesas,
    add_cliente,
    viu_relatorios,
    parceiro_convida_parceiro
}
